package com.mitano.dev.library.upload;

import com.mitano.dev.library.net.BaseResult;

/**
 * The interface Upload callback.
 */
public interface UploadCallback {

    /**
     * On success.
     *
     * @param result the result
     */
    public void onSuccess(BaseResult result);

    /**
     * On failure.
     */
    public void onFailure();
}
