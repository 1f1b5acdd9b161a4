/*
 * Posted 5 seconds after an answer whose code is neither 200 nor 2000. It clears isPolling and
 * repeats the same query with checkDuplicate false.
 */
package app.pay.status;

class PollDelayTask implements Runnable {
    final StatusCallback statusCallback;

    PollDelayTask(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    @Override
    public void run() {
        statusCallback.orderStatusRequest.isPolling = false;
        statusCallback.orderStatusRequest.queryOrderStatus(statusCallback.url, statusCallback.requestParams, false, statusCallback.orderNo, statusCallback.useAltCodes);
    }
}
