/*
 * Scores a theme's contrast by running each preview SVG through AnalyzeData and averaging the
 * per-preview scores. Each foreground/background pair is sorted into a list of non-conformances to
 * report or a list to clear. Those two lists are instance state: the private check fills them, and
 * they are then applied to the theme's error manager on the Swing event thread. The cutoff between
 * reporting and clearing is a static value that the accessors load from, and store to, user
 * preferences.
 */
package themeeditor.framework.doc.contrastcheck;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.contrast.AnalyzeData;
import themeeditor.components.svg.contrast.ElementContrastInfo;
import themeeditor.framework.ContrastInterface;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public class ContrastCheck {

  /**
   * The threshold compared with each pair's conflict score. It stays at the default until the
   * getter or setter is called, since only they read preferences.
   */
  private static final double DEFAULT_CUTTING_SCORE = 0.5;
  private static double contrastCuttingScore = DEFAULT_CUTTING_SCORE;

  /**
   * Pairs to report and pairs to clear, rebuilt on every public check call. The method is
   * synchronized, so one run cannot clear these lists while another is applying them.
   */
  private ArrayList addList = new ArrayList();
  private ArrayList removeList = new ArrayList();

  /**
   * Must not run on the event dispatch thread, because invokeAndWait throws an Error there, which
   * the catch below does not cover.
   */
  public synchronized double check(final Theme theme) {
    long start = System.currentTimeMillis();

    Vector res = new Vector();
    ElementSVG[] tab = theme.getPreviewSvg();

    // -- Retrieve score and elements info
    double currentScore = 0;
    addList.clear();
    removeList.clear();
    // The same vector is passed for every preview, so each later call also walks entries left by
    // earlier previews.
    for (int i = 0, length = tab.length; i < length; i++) {
      currentScore += check(tab[i], theme, res);
    }
    // A plain average: scores 0.8 and 0.4 over two previews give 0.6. An empty preview array gives
    // 0/0, which is NaN.
    double score = currentScore / tab.length;
    // -- Update the error manager on the event dispatch thread
    try {
      // invokeAndWait blocks until the error manager is updated. Interruption or an exception
      // inside run is only printed, and the score is still returned.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          synchronized (theme.getErrorManager()) {
            // Removals go first, so a pair that fails in any preview stays reported.
            for (Iterator iter = removeList.iterator(); iter.hasNext();) {
              theme.getErrorManager().removeNonConformant((NonConformant) iter.next());
            }
            for (Iterator iter = addList.iterator(); iter.hasNext();) {
              theme.getErrorManager().addNonConformant((NonConformant) iter.next());
            }
          }
          System.out.println("messages Added");
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

    long end = System.currentTimeMillis();
    System.out.println("ContrastCheck.check().end = " + (end - start) + " ms");
    return score;
  }

  private double check(ElementSVG svg, Theme theme, Vector svgElementContrastInfo) {
    // Runs once per preview and marks every ContrastInterface resource as checked each time.
    notifyResources(theme);
    double score = AnalyzeData.check(svg, theme, svgElementContrastInfo);
    for (Iterator iter = svgElementContrastInfo.iterator(); iter.hasNext();) {
      ElementContrastInfo elementInfo = (ElementContrastInfo) iter.next();
      NonConformant f = buildNonConformant(elementInfo, theme);
      if (f == null) {
        continue;
      }

      // Scores at or above the cutoff are reported. With the default 0.5, a score of 0.5 is added
      // and 0.49 is cleared.
      if (elementInfo.getConflictScore() >= contrastCuttingScore) {
        addList.add(f);
      } else {
        removeList.add(f);
      }
    }
    return score;
  }

  /**
   * Looks up both named resources in the theme. If either is missing, it prints the names and
   * returns null, and the caller skips the pair.
   */
  private NonConformant buildNonConformant(ElementContrastInfo info, Theme theme) {
    String nameForeElement = info.getNameForeElement();
    String nameBackElement = info.getNameBackElement();
    FormatElement foreObject = theme.getResource(nameForeElement);
    FormatElement backObject = theme.getResource(nameBackElement);
    if (foreObject == null || backObject == null) {
      System.out.println("Error: fore=" + nameForeElement);
      System.out.println("Error: back=" + nameBackElement);
      return null;
    }
    return new NonConformant(foreObject, backObject, info);
  }

  /**
   * Notify all resources that theme has been contrast checked
   * 
   * @param theme -
   *          theme
   */
  private void notifyResources(Theme theme) {
    FormatElement[] res = theme.getResources();
    for (int i = 0, length = res.length; i < length; i++) {
      if (res[i] instanceof ContrastInterface) {
        ((ContrastInterface) res[i]).setContrastChecked();
      }
    }
  }

  public static double getContrastCuttingScore() {
    // Reads the user preferences node for the Theme class's package, falling back to the default
    // when nothing is stored. The result is cached in the static field that check uses.
    Preferences userNodeForPackage = Preferences.userNodeForPackage(Theme.class);
    contrastCuttingScore = userNodeForPackage.getDouble("contrastCuttingScore", DEFAULT_CUTTING_SCORE);
    return contrastCuttingScore;
  }

  public static void setContrastCuttingScore(double cuttingScore) {
    Preferences userNodeForPackage = Preferences.userNodeForPackage(Theme.class);
    // Persists the value and updates the cached field, so later checks use it at once.
    userNodeForPackage.putDouble("contrastCuttingScore", cuttingScore);
    contrastCuttingScore = cuttingScore;
  }
}
