/*
 * Serializable holder for the one source_uid value that CommBeanUtils reads from a profile
 * response's JSON text.
 */
package com.cynemex.community;

import java.io.Serializable;

public class CommBean implements Serializable {
    private static final long serialVersionUID = 4674535473779147098L;
    private String source_uid;

    public String getSource_uid() {
        return source_uid;
    }

    public void setSource_uid(String source_uid) {
        this.source_uid = source_uid;
    }
}
