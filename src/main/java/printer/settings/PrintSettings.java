/*
 * Holds plain printer and job settings as public fields, each defaulting to an empty string, zero
 * or false. It declares Cloneable but does not override clone.
 */
package printer.settings;

public final class PrintSettings implements Cloneable {
	public String name = "";
	public String address = "";
	public String user = "";
	public String password = "";
	public String model = "";
	public String serial = "";
	public String firmware = "";
	public String locale = "";
	public String language = "";
	public int copies = 0; 
	public String paper = "";
	public long createdAt = 0;
	public int dpi = 0;
	public boolean duplex = false;
	public String tag = "";
	public String note = "";
	public String path = "";
	public long size = 0;
	public int count = 0;
}
