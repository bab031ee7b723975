package com.mitano.dev.library.net;

import java.io.Serializable;

/**
 * Base of every reply that JsonUtil parses; the app's result beans extend it.
 */
public class BaseResult implements Serializable {
}
