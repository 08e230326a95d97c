package cn.softbank.purchase.network;

/** Names a queued request, so that its answer reaches the caller with the id it gave. */
public class ReqTag {

	private final int reqId;

	public ReqTag(int reqId) {
		// Two requests queued under the same id cannot be told apart in the answer.
		this.reqId = reqId;
	}

	public int getReqId() {
		return reqId;
	}
}
