// Stand-in for com.foxit.sdk.pdf.Bookmark of the Foxit PDF SDK (vendor library, not served here).
// Only the type is used; the stand-in reads no outline, so none is made.
package com.foxit.sdk.pdf;

public class Bookmark {

    private Bookmark() {}
}
