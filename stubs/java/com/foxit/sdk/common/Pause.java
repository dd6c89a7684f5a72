// Stand-in for com.foxit.sdk.common.Pause of the Foxit PDF SDK (vendor library, not served here).
// The stand-in finishes each task in one step, so it never asks.
package com.foxit.sdk.common;

public interface Pause {
    boolean needPauseNow();
}
