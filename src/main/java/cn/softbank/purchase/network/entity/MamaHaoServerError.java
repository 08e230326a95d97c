package cn.softbank.purchase.network.entity;

/** An error answer of the content server: its HTTP status and body. */
public class MamaHaoServerError {

	public final int code;
	public final String msg;

	public MamaHaoServerError(int code, String msg) {
		// code is the HTTP status, e.g. 500 shows in the toast as that number.
		this.code = code;
		this.msg = msg;
	}
}
