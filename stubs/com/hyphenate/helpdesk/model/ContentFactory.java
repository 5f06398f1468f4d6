// Stand-in for the Hyphenate helpdesk SDK (com.hyphenate.helpdesk.model.ContentFactory): makes message contents.
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static VisitorInfo createVisitorInfo(String nickName) {
        return new VisitorInfo(nickName);
    }
}
