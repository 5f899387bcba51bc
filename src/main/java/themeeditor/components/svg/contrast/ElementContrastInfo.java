/*
 * Holds the running total of conflict scores for one pair of theme item ids, one per addAnalyze
 * call, and reports their average.
 */
package themeeditor.components.svg.contrast;

public class ElementContrastInfo {
	protected String foreElement = "";
	protected String backElement = "";
	private double failureAnalyzes = 0d;
	private int totalAnalyzes = 0;

	protected void addAnalyze(double nContrast) {
		totalAnalyzes++;
		failureAnalyzes += nContrast;
	}

	public ElementContrastInfo(String a, String b) {
		foreElement = a;
		backElement = b;
	}

	/**
	 * (a,b) equals (b,a), which lets Vector.indexOf find a pair recorded in either order.
	 */
	public boolean equals(Object t) {
		boolean isEquals = false;
		if (t instanceof ElementContrastInfo) {
			ElementContrastInfo ec = ((ElementContrastInfo) t);
			isEquals = ((foreElement.equals(ec.foreElement) && backElement
					.equals(ec.backElement)) || ((foreElement.equals(ec.backElement) && backElement
					.equals(ec.foreElement))));
		}
		return isEquals;
	}

	public String getNameForeElement() {
		return foreElement;
	}

	public String getNameBackElement() {
		return backElement;
	}

	/**
	 * Average score; e.g. scores 0.2 and 0.6 give 0.4.
	 */
	public double getConflictScore() {
		return failureAnalyzes / (double) totalAnalyzes;
	}
}
