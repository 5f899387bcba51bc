/*
 * Base of the contrast heuristics: a name, the test of two colours, and the weights given to a
 * good and a bad result.
 */
package themeeditor.components.contrastchecker;

import java.awt.Color;

public abstract class ContrastChecker {
    private double goodWeight;
    private double badWeight;

    public void setGoodWeight(double goodWeight) {
        this.goodWeight = goodWeight;
    }

    public void setBadWeight(double badWeight) {
        this.badWeight = badWeight;
    }

    public abstract String getName();

    protected abstract boolean verifyContrast(Color color1, Color color2);
}
