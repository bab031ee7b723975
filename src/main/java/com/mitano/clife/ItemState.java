/*
 * Mutable holder of a text, a label and a checked flag, starting as empty strings and false;
 * MainApp keeps instances in a static map.
 */
package com.mitano.clife;

public class ItemState {
	private String text = "";
	private String label = "";
	private boolean checked = false;

	public String getLabel() {
		return label;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isChecked() {
		return checked;
	}
}
