package app.apk.signing;

import result.ResultFactory;

/** A task's outcome: code 0 is success; data carries the reply body or a path. */
public final class TaskResult {

    public final int code;
    public final String message;
    public final String data;

    public TaskResult(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static TaskResult fromPath(String path) {
        return new TaskResult(0, null, path);
    }

    /** A reply with code 0 succeeds; a refused reply or an HTTP error gives code 4, no reply code 3. */
    public static TaskResult fromResponse(Response response) {
        if (response instanceof ApiResponse) {
            ApiResponse reply = (ApiResponse) response;
            return reply.code == 0 ? new TaskResult(0, reply.msg, reply.body) : ResultFactory.fromCodeMessage(4, reply.msg);
        }
        if (response instanceof ErrorResponse) return ResultFactory.fromCodeMessage(4, ((ErrorResponse) response).message);
        return ResultFactory.fromCodeMessage(3, String.valueOf(((ExceptionResponse) response).exception));
    }
}
