/*
 * Posted 5 seconds after a code-200 answer whose check_status is not success. It replays the saved
 * query with checkDuplicate false.
 */
package app.pay.status;

class PollRetryTask implements Runnable {
    final StatusCallback statusCallback;

    PollRetryTask(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void run() {
        statusCallback.orderStatusRequest.isPolling = false;
        statusCallback.orderStatusRequest.queryOrderStatus(statusCallback.url, statusCallback.requestParams, false, statusCallback.orderNo, statusCallback.useAltCodes);
    }
}
