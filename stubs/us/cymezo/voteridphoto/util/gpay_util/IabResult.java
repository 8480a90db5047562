// Stand-in for the in-app billing helper's result (us.cymezo.voteridphoto.util.gpay_util.IabResult), whose
// code is not in the project. Plain stand-in: a response code and message; 0 (BILLING_RESPONSE_RESULT_OK) is success.
package us.cymezo.voteridphoto.util.gpay_util;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
