// Stand-in for com.foxit.sdk.common.PDFException of the Foxit PDF SDK (vendor library, not served
// here): the error the stand-in's document classes throw.
package com.foxit.sdk.common;

public class PDFException extends Exception {

    public PDFException(String message) {
        super(message);
    }
}
