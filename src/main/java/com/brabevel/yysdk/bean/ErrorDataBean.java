/*
 * A write-once record: the fields are set only by the constructor, and nothing here reads them
 * back.
 */
package com.brabevel.yysdk.bean;

import java.io.Serializable;

/**
 * An uncaught exception written by CrashHandler to BRABEVEL_EVENT_LOG.log (Java serialization)
 * and sent to the server as Gson JSON.
 */
public class ErrorDataBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The field names serve as the Gson JSON keys by default and are part of the Java serialized
     * form, so renaming one changes the upload and drops that value from saved logs.
     */
    private String message;
    private String stack_trace;
    private String thread_name;
    private String time;
    private String device;
    private String os_version;
    private String package_name;
    private String version_name;

    public ErrorDataBean(String message, String stack_trace, String thread_name, String time, String device,
                         String os_version, String package_name, String version_name) {
        this.message = message;
        this.stack_trace = stack_trace;
        this.thread_name = thread_name;
        this.time = time;
        this.device = device;
        this.os_version = os_version;
        this.package_name = package_name;
        this.version_name = version_name;
    }
}
