package cn.dorridex.huanyubrowser.domin;

/** One entry of the home grid, as the server's Index/guanggaolist lists it. */
public class Guanggaolist {

	/**
	 * Gson fills these by name, so they must match the JSON keys; a missing key leaves null.
	 */
	private String img_url;
	private String title;
	private String jump_url;

	public String getImg_url() {
		return img_url;
	}

	public String getTitle() {
		return title;
	}

	public String getJump_url() {
		return jump_url;
	}
}
