package cn.dorridex.huanyubrowser.utils;

/** What a YesOrNoDialog says: its question, its OK button's word and its title. */
public class YesOrNoDialogEntity {

	public final String content;
	public final String btnOk;
	public final String title;

	/**
	 * Argument order is content, btnOk, title: title comes last.
	 */
	public YesOrNoDialogEntity(String content, String btnOk, String title) {
		this.content = content;
		this.btnOk = btnOk;
		this.title = title;
	}
}
