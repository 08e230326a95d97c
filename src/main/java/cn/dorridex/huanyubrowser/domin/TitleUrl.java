package cn.dorridex.huanyubrowser.domin;

/** A stored URL with the title that its page had. */
public class TitleUrl {

	private String title;
	private String url;

	/**
	 * Both values are kept as given, with no check.
	 */
	public TitleUrl(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
