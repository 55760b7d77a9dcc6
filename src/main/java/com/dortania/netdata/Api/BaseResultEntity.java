package com.dortania.netdata.Api;

/**
 * The envelope of every answer: {"code":1,"message":"","result":{"code":"1","message":""},"row":...}.
 * code 1 is success; result carries the command's own code and message; row the data.
 */
public class BaseResultEntity<T> {
    private int code;
    private String message;
    private Result result;
    private T row;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public T getRow() {
        return row;
    }

    public static class Result {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
