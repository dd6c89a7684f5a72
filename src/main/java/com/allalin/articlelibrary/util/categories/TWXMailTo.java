/*
 * Parses a mailto: URL once with android.net.MailTo and keeps the parsed object. Each getter reads
 * one field from it, so the URL is never parsed again.
 */
package com.allalin.articlelibrary.util.categories;

import android.net.MailTo;

/**
 * Wraps android.net.MailTo.
 */
public final class TWXMailTo {

    private final MailTo mailTo;

    private TWXMailTo(MailTo mailTo) {
        this.mailTo = mailTo;
    }

    /**
     * @param url A mailto: url.
     * @return The parsed mail.
     */
    public static TWXMailTo parse(String url) {
        return new TWXMailTo(MailTo.parse(url));
    }

    public String getTo() {
        return mailTo.getTo();
    }

    public String getCc() {
        return mailTo.getCc();
    }

    public String getSubject() {
        return mailTo.getSubject();
    }

    public String getBody() {
        return mailTo.getBody();
    }
}
