package crib.scoring;

import java.util.List;

/** What a hand or the crib scores, with one line for each thing scored and the total. */
public class HandScore {

  private final int aScore;
  private final List<String> aDetails;

  HandScore(int pScore, List<String> pDetails) {
    aScore = pScore;
    aDetails = pDetails;
  }

  public int getScore() {
    return aScore;
  }

  /** A modifiable list: GameModel shows it and clears it later. */
  public List<String> getDetails() {
    return aDetails;
  }
}
