package com.mitano.dev.library.upload;

import com.mitano.dev.library.net.BaseResult;

/**
 * The interface Upload callback.
 */
public interface UploadCallback {

    /**
     * On success.
     *
     * @param network the network
     */
    public void onSuccess(BaseResult network);

    /**
     * On failure.
     */
    public void onFailure();
}
