/*
 * Three styles, NONE, LINE and GRID, each carrying a fixed int code of 0, 1 or 2.
 */
package app.scan;

public enum GuideStyle
{
	NONE(0),
	LINE(1),
	GRID(2);

	public final int value;

	GuideStyle(int value)
	{
		this.value = value;
	}
}
