// Stands in for the LINE SDK's LineApiResponse: a call's result code and its data or error.
package lineapi;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public final class ApiResponse {
    private final LineApiResponseCode responseCode;
    private final Object responseData;
    private final LineApiError errorData;

    private ApiResponse(LineApiResponseCode responseCode, Object responseData, LineApiError errorData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
        this.errorData = errorData;
    }

    public static ApiResponse createAsSuccess(Object responseData) {
        return new ApiResponse(LineApiResponseCode.SUCCESS, responseData, LineApiError.DEFAULT);
    }

    public static ApiResponse createAsError(LineApiResponseCode code, LineApiError error) {
        return new ApiResponse(code, null, error);
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public Object getResponseData() {
        if (!isSuccess()) throw new IllegalStateException("response data is not present: " + responseCode);
        return responseData;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    @Override
    public String toString() {
        return "ApiResponse{" + responseCode + ", " + (isSuccess() ? responseData : errorData) + "}";
    }
}
