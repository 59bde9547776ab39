/*
 * Renders exception stack traces as strings for logging.
 */
package com.norvotra.hrs.commons.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionDUtil {

    /**
     * Gives toString() followed by one CRLF-terminated line per frame that holds only the class
     * name and line number, such as "com.a.B:42行". Method names and causes are left out.
     */
    public static String getDetailExceptionMsg(Exception e) {

        StringBuffer exceptionMessage = new StringBuffer();

        StackTraceElement[] stackTraceElementes = e.getStackTrace();
        int length = stackTraceElementes.length;
        for (int i = 0; i < length; i++) {
            StackTraceElement ste = stackTraceElementes[i];
            exceptionMessage.append(ste.getClassName() + ":" + ste.getLineNumber() + "行\r\n");
        }
        String result = e.toString() + "\r\n" + exceptionMessage.toString();
        return result;
    }

    /**
     * 异常信息堆栈跟踪，转为字符串
     */
    public static String stackTraceToString(Throwable e) {
        // Unlike getDetailExceptionMsg, this includes method names and the whole cause chain, as
        // printStackTrace writes them.
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }



}
