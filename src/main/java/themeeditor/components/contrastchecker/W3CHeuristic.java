/*
 * Judges whether two colours contrast enough, using the W3C brightness and colour-difference
 * tests. verifyContrast passes only when both measures exceed their fixed thresholds.
 * getConflictScore turns the larger relative shortfall into a score from 0 to 1.
 */
package themeeditor.components.contrastchecker;

import java.awt.Color;

public final class W3CHeuristic extends ContrastChecker {
    private static final String NAME 				= "W3C";
    /**
     * Both tests are strict: the brightness difference must exceed 125 and the colour difference
     * must exceed 500.
     */
    public static final int MIN_BRIGHNESS_DIFF		= 125;
    public static final int MIN_COLOR_DIFF_RANGE	= 500;
    
    public W3CHeuristic() {
        setGoodWeight(1.0);
        setBadWeight(0.6);
    }

    
    /**
     * Calcola la luminosita' di un colore secondo la formula W3C
     * 
     * @param color il colore
     * @return la luminosita' del colore
     */
    public static double getBrightness(Color color) {
        // Weighted channel sum in the range 0 to 255, e.g. white gives
        // (255*299+255*587+255*114)/1000 = 255.
        return (color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114) / 1000.0; 
    }
    
    
    public static double getBrightnessDiff(Color color1, Color color2) {
    	return Math.abs(getBrightness(color1) - getBrightness(color2));
    }
    
    
	public final boolean isBrightness(Color color1, Color color2) {
        return  getBrightnessDiff(color1, color2) > MIN_BRIGHNESS_DIFF;
    }
 
 
    /**
     * Calcola la differenza di colore tra due colori in base alla formula (MAX(R1,R2) - MIN(R1,R2)) + (MAX(G1,G2) - MIN(G1,G2)) + (MAX(B1,B2) - MIN(B1,B2))
     * 
     * @param color1 primo colore
     * @param color2 secondo colore
     * @return la differenza di colore tra i due colori
     */
    public static double getColourDifference(Color color1, Color color2) {
        // Sum of the absolute per-channel differences, from 0 to 765; black against white gives
        // 765.
        return    (Math.max(color1.getRed(), color2.getRed()) - Math.min(color1.getRed(), color2.getRed()))  +
                   (Math.max(color1.getGreen(), color2.getGreen()) - Math.min(color1.getGreen(), color2.getGreen())) +
                   (Math.max(color1.getBlue(), color2.getBlue()) - Math.min(color1.getBlue(), color2.getBlue()));
    }
    
    
    public final boolean isColourDifference(Color color1, Color color2) {
    	return getColourDifference(color1, color2) > MIN_COLOR_DIFF_RANGE;	
    }    
 
    
    /**
     * Effettua la verifica di contrasto usando la specifica W3C
     * 
     * @param color1 primo colore
     * @param color2 secondo colore
     * @return vero se il contrasto e' sufficiente, false altrimenti
     */    
    protected final boolean verifyContrast(Color color1, Color color2) {
    	// Both measures must pass; a large colour difference does not make up for low brightness
    	// contrast.
    	return isColourDifference(color1, color2) && isBrightness(color1, color2);
    }    
    
    
    /**
     * Ritorna il nome dell'euristica
     * 
     * @return nome dell'euristica "W3C"
     */
    public String getName()  {
        return (NAME);
    }
    
    
    /**
     * Ritorna il punteggio di conflitto tra i due colori
     * 
     * @param color1 primo colore
     * @param color2 secondo colore
     * @return punteggio di conflitto (minimo 0)
     */
    public static double getConflictScore(Color color1, Color color2) {
    	double res = 0.0;

    	// If either colour is fully transparent, the score stays 0.
    	if (color1.getAlpha() != 0 && color2.getAlpha() != 0) {
	        // Normalised shortfall: positive below the threshold and 1 for identical colours, e.g.
	        // a colour difference of 250 gives (500-250)/500 = 0.5.
	        double colDiff = ((double)MIN_COLOR_DIFF_RANGE - getColourDifference(color1, color2)) / ((double)MIN_COLOR_DIFF_RANGE);
	        double brightDiff = ((double)MIN_BRIGHNESS_DIFF - getBrightnessDiff(color1, color2)) / ((double)MIN_BRIGHNESS_DIFF);
	        
	        // Takes the larger shortfall; for black on white the colour score is (500-765)/500 =
	        // -0.53 and the brightness score is (125-255)/125 = -1.04, so -0.53 is picked.
	        if (brightDiff > colDiff)
	        	res = brightDiff;
	        else 
	        	res = colDiff;
	        	
	        // Negative scores mean enough contrast and are clamped to 0; since neither difference
	        // can be negative, the maximum is 1.
	        if (res < 0)
	        	res = 0.0;
    	}
    	
        return res;
    }  
    
    
}
