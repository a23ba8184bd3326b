/*
 * Appends a text element's resolved string to a StringBuilder output; a null resolution appends
 * nothing.
 */
package app.chart;

public final class TextRenderer extends TextElement {
	public String text;
	
	public TextRenderer(String t) {
		this.text = t;
	}

	@Override
	public final void appendText(TextTarget out) {
		String text = ((TextResolver)out.resolver).resolve(this.text, "");
		if (text != null) {
			StringBuilder sb = (StringBuilder) out.output;

			sb.append(text);
		}
	}

}
