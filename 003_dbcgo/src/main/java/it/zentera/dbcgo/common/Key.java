/*
 * Shared constants: property names describing a source file and its fixed-length lines, date
 * patterns for display, CSV and XLS naming, and the file extensions used for downloads.
 */
package it.zentera.dbcgo.common;

public interface Key {
	public static final String SRC_FILE_TYPE = "src.file.type";
	public static final String SRC_FILE_TYPE_FIXEDLENGTH = "fixedlength";
	public static final String SRC_FILE_LINE = "src.file.line";
	public static final String SRC_FILE_LINE_LENGTH="src.file.line.length";
	public static final String DATE_FORMAT = "dd/MM/yyyy";
	public static final String DATE_FORMAT_CSV = "ddMMyyyyHHmmss";
	public static final String DATE_FORMAT_XLS = "yyyyMM";
	public static final String DOWNLOAD_FILE_EXT = "csv";
	public static final String DOWNLOAD_FILE_EXT_XLS = "xls";
	
}
