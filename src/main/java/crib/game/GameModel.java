/*
 * Runs a two-player cribbage game as a state machine whose field aState decides which moves are
 * legal and whose turn it is. A round flows from doDealP through the non-dealer's and then the
 * dealer's discard into the crib, the starter flip, alternating pegging moves in doPlayP, and the
 * three shows in nextShowP, after which the next round begins unless a player has reached 121.
 * Computer seats act through aiPlayP, which asks an IComputerPlayer for a choice and feeds it to
 * the same discard or play method a human move uses. Scores, wins, hands, the crib and the message
 * list aResult are shared mutable state read by the getters, and card visibility is toggled with
 * flip as cards move between hidden and shown.
 */
package crib.game;

import crib.ai.BasicComputerPlayer;
import crib.ai.IComputerPlayer;
import crib.ai.SecondaryComputerPlayer;
import crib.scoring.DefaultHandScoreCalculator;
import crib.scoring.DefaultPeggingScoreCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import util.Card;
import util.Deck;

/**
 *
 * This class represents the current game style.
 * Current rules are the following:
 *
 * We play with 2 players. We play the game until either player hits an amount of
 * points. The amount of points to hit is 121.
 *
 * One player acts as the dealer and the other as non-dealer (intuitively does not deal) and
 * the dealer role switches every round. The players are referred to
 * as P0(P1) Player 0(1).
 *
 * The point of the state machine is to make sure that we do not perform illegal
 * actions. An illegal action either has no effect or causes a StateException.
 *
 * ---------------------------------------------------------------------------------------
 * Remarks on internal behavior.
 * When a hand is shown, its cards are set to visible.
 */

public class GameModel extends AGameModel implements IGameModel {

  //hand-size
  private static final int HANDSIZE = 6;

  /**
   * Awarded to the dealer when the starter turned up in flipStarterP is a jack.
   */
  private static final int FOR_HIS_HEELS_POINTS = 2;

  /**
   * Reaching this total or more at any scoring step ends the game; P0 is always checked before P1.
   */
  private static final int POINTS_TO_WIN = 121;

  /**
   * Added to the player who makes the second pass in a row, unless the count at that moment is
   * exactly 31.
   */
  private static final int FOR_THE_GO_POINTS = 1;

  /**
   * Messages for display: cleared at each deal, a single pegging message after each card played,
   * and during the show the score details of the hand that the next nextShowP call will score.
   */
  public List<String> getResult() {
    return aResult;
  }

  /**
   * True after the current count received one pass (a null card in doPlayP); a second pass in a
   * row closes the count, and any card played resets it to false.
   */
  private boolean aSaidGo = false;

  /**
   * Every legal move depends on this value, and getCurrentPlayer derives whose turn it is from it
   * alone.
   */
  private State aState = State.INITIALIZATION;

  // Players
  private Player aPlayer0;
  /**
   * Null while the seat is HUMAN, otherwise the strategy aiPlayP consults for that seat.
   */
  private IComputerPlayer aPlayer0AI;
  private Player aPlayer1;
  private IComputerPlayer aPlayer1AI;

  // Game features
  private Slot aDealer;
  /**
   * Holds the slot opposite aDealer; the two are swapped at each deal.
   */
  private Slot aNonDealer;
  protected Deck aTheDeck = new Deck();
  protected Card aStarterCard = null;
  protected List<Card> aCardsPlayed = new ArrayList<>();

  // Hands to be set at deal.
  protected Set<Card> aTheCrib = new HashSet<>();
  /**
   * The cards each player still holds; pegging removes cards from these sets.
   */
  protected Set<Card> aP0Hand = new HashSet<>();
  protected Set<Card> aP1Hand = new HashSet<>();
  /**
   * Snapshot of the kept cards taken at discard, so the show can score a hand after pegging has
   * emptied the working hand.
   */
  protected Set<Card> aP0FullHand = new HashSet<>();
  protected Set<Card> aP1FullHand = new HashSet<>();

  //score
  private int aP0Points = 0;
  private int aP1Points = 0;
  /**
   * Games won; gameOverP leaves these alone, so they add up over several games.
   */
  private int aP0Wins = 0;
  private int aP1Wins = 0;

  private List<String> aResult = new ArrayList<>();


  /**
   * Shallow copy from Object.clone: the copy shares the deck, hands, crib and message list with
   * this model, so a change made through either one shows in both.
   */
  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new Error("Error when cloning GameModel");

    }

  }

  /**
   * Builds a copy whose changes do not reach this model: it starts from the shallow copy, then
   * replaces the deck, the starter and every card collection with clones, and the message list
   * with a new list of the same strings, which need no copying because strings are immutable.
   * Points, wins and state are already independent after super.clone.
   */
  protected GameModel deepClone() {
    try {

      GameModel lDeepCopy = (GameModel) super.clone();
      // A card held in two collections (a hand and its full hand) stays one card in the copy.
      Map<Card, Card> lCopies = new IdentityHashMap<>();
      lDeepCopy.aTheDeck = (Deck) aTheDeck.clone();
      if (aStarterCard != null) {
        lDeepCopy.aStarterCard = (Card) aStarterCard.clone();
      }

      lDeepCopy.aCardsPlayed = new ArrayList<>();
      for (Card lCard : aCardsPlayed) {
        lDeepCopy.aCardsPlayed.add(lCopies.computeIfAbsent(lCard, lOld -> (Card) lOld.clone()));
      }
      lDeepCopy.aTheCrib = new HashSet<>();
      for (Card lCard : aTheCrib) {
        lDeepCopy.aTheCrib.add(lCopies.computeIfAbsent(lCard, lOld -> (Card) lOld.clone()));
      }
      lDeepCopy.aP0Hand = new HashSet<>();
      for (Card lCard : aP0Hand) {
        lDeepCopy.aP0Hand.add(lCopies.computeIfAbsent(lCard, lOld -> (Card) lOld.clone()));
      }
      lDeepCopy.aP1Hand = new HashSet<>();
      for (Card lCard : aP1Hand) {
        lDeepCopy.aP1Hand.add(lCopies.computeIfAbsent(lCard, lOld -> (Card) lOld.clone()));
      }
      lDeepCopy.aP0FullHand = new HashSet<>();
      for (Card lCard : aP0FullHand) {
        lDeepCopy.aP0FullHand.add(lCopies.computeIfAbsent(lCard, lOld -> (Card) lOld.clone()));
      }
      lDeepCopy.aP1FullHand = new HashSet<>();
      for (Card lCard : aP1FullHand) {
        lDeepCopy.aP1FullHand.add(lCopies.computeIfAbsent(lCard, lOld -> (Card) lOld.clone()));
      }
      lDeepCopy.aResult = new ArrayList<>();
      for (String lRes : aResult) {
        lDeepCopy.aResult.add(lRes);
      }

      return lDeepCopy;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      throw new Error("Error when cloning GameModel");

    }

  }

  @Override
  public State getState() {
    return aState;
  }

  @Override
  public Player getPlayerType(Slot pSlot) {
    if (pSlot == Slot.SLOT0) {
      return aPlayer0;
    } else {
      return aPlayer1;
    }
  }

  /**
   * Maps the state to the acting slot. The crib show counts as the dealer's step, while
   * INITIALIZATION, CRIBFORMED and GAMEOVER have no acting player, so callers such as
   * getCurrentPlayerHand and isPlayable also throw StateException there.
   */
  @Override
  public Slot getCurrentPlayer() throws StateException {
    if (aState == State.DEALERDISCARD || aState == State.DEALERSHOW
        || aState == State.DEALERTURN || aState == State.CRIBSHOW) {
      return aDealer;
    } else if (aState == State.NONDEALERDISCARD || aState == State.NONDEALERSHOW
        || aState == State.NONDEALERTURN) {

      return aNonDealer;
    } else {
      throw new StateException();
    }

  }

  @Override
  public Slot getDealer() {
    return aDealer;
  }

  /**
   * Read-only view of the cards in the current count; it follows the list it wraps, so it sees
   * later plays and the clearing after a go, but not the new list made by doDealP.
   */
  @Override
  public List<Card> getCardsPlayed() {
    return Collections.unmodifiableList(aCardsPlayed);
  }

  @Override
  public Card getStarterCard() {

    return aStarterCard;
  }

  @Override
  public Set<Card> getCrib() {

    return Collections.unmodifiableSet(aTheCrib);
  }

  @Override
  public Set<Card> getCurrentPlayerHand() throws StateException {
    Slot lSlot = getCurrentPlayer();
    if (lSlot == Slot.SLOT0) {
      return getP0Hand();
    } else {
      return getP1Hand();

    }

  }

  /**
   * Returns the discard-time snapshot during the show and the working hand otherwise. In
   * DEALERSHOW with SLOT0 dealing, the first check returns the snapshot; with SLOT1 dealing,
   * control falls into the NONDEALERSHOW case, where dealer != SLOT0 holds, so the snapshot is
   * returned either way. In NONDEALERSHOW the snapshot is returned only when P0 is the non-dealer.
   */
  @Override
  public Set<Card> getP0Hand() {

    // During the show the full (non-crib) hand is returned.
    switch (aState) {
      case DEALERSHOW:
        if (getDealer() == Slot.SLOT0) {
          return aP0FullHand;
        }
        // fallthrough.
      case NONDEALERSHOW:
        if (getDealer() != Slot.SLOT0) {
          return aP0FullHand;
        }
        break;
      default:
        break;
    }
    return Collections.unmodifiableSet(aP0Hand);

  }

  /**
   * Makes the same choice as getP0Hand with SLOT1 in place of SLOT0, and wraps each result as a
   * read-only view.
   */
  @Override
  public Set<Card> getP1Hand() {
    // During the show the full (non-crib) hand is returned.
    switch (aState) {
      case DEALERSHOW:
        if (getDealer() == Slot.SLOT1) {
          return Collections.unmodifiableSet(aP1FullHand);
        }
        // fallthrough.
      case NONDEALERSHOW:
        if (getDealer() != Slot.SLOT1) {
          return Collections.unmodifiableSet(aP1FullHand);
        }
        break;
      default:
        break;
    }
    return Collections.unmodifiableSet(aP1Hand);

  }

  @Override
  public int getP0Points() {
    return aP0Points;
  }

  @Override
  public int getP1Points() {
    return aP1Points;
  }

  /**
   * Returns null on a tie, including 0 to 0 before any scoring.
   */
  @Override
  public Slot getLeader() {
    if (aP0Points > aP1Points) {

      return Slot.SLOT0;
    } else if (aP1Points > aP0Points) {

      return Slot.SLOT1;
    } else {
      return null;
    }

  }

  @Override
  public int getP0Wins() {

    return aP0Wins;
  }

  @Override
  public int getP1Wins() {

    return aP1Wins;
  }


  /**
   * Constructs a game model with a default setting and decides dealer.
   */
  public GameModel() {

    // Player settings.
    aPlayer0AI = null;
    // Default seating: P0 is a human and P1 the basic computer player.
    aPlayer1AI = new BasicComputerPlayer();
    aPlayer0 = Player.HUMAN;
    aPlayer1 = Player.AI1;

    // Game procedures initiation.
    randomDealer();
    // One empty message, so getResult returns a non-empty list until the first deal clears it.
    aResult.add("");

  }

// Methods

  @Override
  protected void setPlayer(Slot pSlot, Player pPlayer) {
    // Stores the seat type; setvisible then applies the same type-to-strategy mapping again and
    // hides or reveals that seat's current hand.
    if (pSlot == Slot.SLOT0) {
      aPlayer0 = pPlayer;
      if (pPlayer == Player.HUMAN) {
        aPlayer0AI = null;

      } else if (pPlayer == Player.AI2) {
        aPlayer0AI = new SecondaryComputerPlayer();

      } else if (pPlayer == Player.AI1) {
        aPlayer0AI = new BasicComputerPlayer();

      }
    } else if (pSlot == Slot.SLOT1) {
      aPlayer1 = pPlayer;
      if (pPlayer == Player.HUMAN) {
        aPlayer1AI = null;

      } else if (pPlayer == Player.AI2) {
        aPlayer1AI = new SecondaryComputerPlayer();

      } else if (pPlayer == Player.AI1) {
        aPlayer1AI = new BasicComputerPlayer();

      }

    }
    setvisible();
  }

  /**
   * Starts a round. The swap comes first, so the first round's dealer is the opposite of the slot
   * randomDealer picked in the constructor.
   */
  @Override
  protected void doDealP() {

    // Switch dealer for this round.
    Slot lSwitch = aDealer;
    aDealer = aNonDealer;
    aNonDealer = lSwitch;

    // A fresh deck and fresh collections each round, so no card from the last round stays in a
    // hand, the crib or the count.
    aTheDeck = new Deck();
    aCardsPlayed = new ArrayList<>();
    aTheCrib = new HashSet<>();
    aP0Hand = new HashSet<>();
    aP1Hand = new HashSet<>();
    aP0FullHand = new HashSet<>();
    aP1FullHand = new HashSet<>();

    // Deal
    aTheDeck.shuffle();
    // Alternating draws give each player six cards, twelve in all; the thirteenth card drawn
    // becomes the starter and stays face down until flipStarterP.
    for (int i = 0; i < HANDSIZE; i++) {
      aP0Hand.add(aTheDeck.draw());
      aP1Hand.add(aTheDeck.draw());
    }
    aStarterCard = aTheDeck.draw();

    // Set look of all components of the game according to settings.
    setvisible();

    // The non-dealer discards first.
    aState = State.NONDEALERDISCARD;
    aResult.clear();

  }

  /**
   * Moves the given cards from the acting player's hand into the crib, face down, and takes the
   * snapshot of the kept cards right after they are removed. The first discard, by the non-dealer,
   * passes the turn to the dealer; the second forms the crib, and the model then waits for
   * flipStarterP.
   */
  @Override
  protected void doDiscardP(Set<Card> pCards) throws StateException {
    // Hide the discarded cards.
    for (Card lcard : pCards) {
      if (lcard.isVisible()) {
        lcard.flip();
      }
    }

    Slot lSlot = getCurrentPlayer();
    if (lSlot == Slot.SLOT0) {

      aP0Hand.removeAll(pCards);
      aP0FullHand = new HashSet<>(aP0Hand);
      aTheCrib.addAll(pCards);
    } else {
      aP1Hand.removeAll(pCards);
      aP1FullHand = new HashSet<>(aP1Hand);
      aTheCrib.addAll(pCards);
    }

    if (aState == State.NONDEALERDISCARD) {
      aState = State.DEALERDISCARD;
    } else {

      aState = State.CRIBFORMED;
    }

  }

  /**
   * Plays one step for a computer seat. It throws StateException when the acting seat is human or
   * the state is neither a discard nor a turn state. Otherwise it passes the strategy's choice to
   * doDiscardP or doPlayP, so the same checks, scoring and state changes apply as for a human
   * move. The flag given to selectCrib is true exactly when the acting seat is the dealer.
   */
  @Override
  protected void aiPlayP() throws StateException, SumException {

    Slot lSlot = getCurrentPlayer();
    if (lSlot == Slot.SLOT0) {
      if (aPlayer0 == Player.HUMAN) {

        throw new StateException();
      } else {

        switch (aState) {
          case NONDEALERDISCARD:
            this.doDiscardP(this.aPlayer0AI.selectCrib(aP0Hand, false));
            break;
          case DEALERDISCARD:
            this.doDiscardP(this.aPlayer0AI.selectCrib(aP0Hand, true));
            break;
          case NONDEALERTURN:
            this.doPlayP(this.aPlayer0AI.selectCard(aCardsPlayed, aP0Hand));
            break;
          case DEALERTURN:
            this.doPlayP(this.aPlayer0AI.selectCard(aCardsPlayed, aP0Hand));
            break;
          default:
            throw new StateException();
        }

      }
    } else {
      if (aPlayer1 == Player.HUMAN) {
        throw new StateException();
      } else {

        switch (aState) {
          case NONDEALERDISCARD:
            this.doDiscardP(this.aPlayer1AI.selectCrib(aP1Hand, false));
            break;
          case DEALERDISCARD:
            this.doDiscardP(this.aPlayer1AI.selectCrib(aP1Hand, true));
            break;
          case NONDEALERTURN:
            this.doPlayP(this.aPlayer1AI.selectCard(aCardsPlayed, aP1Hand));
            break;
          case DEALERTURN:
            this.doPlayP(this.aPlayer1AI.selectCard(aCardsPlayed, aP1Hand));
            break;
          default:
            throw new StateException();
        }
      }
    }
  }

  /**
   * Turns up the starter once the crib is formed. A jack gives the dealer two points, and if no
   * one has won, the non-dealer leads the pegging.
   */
  @Override
  protected void flipStarterP() throws StateException {
    if (aState != State.CRIBFORMED) {
      throw new StateException();
    }

    // Flip the starter card.
    aStarterCard.flip();

    if (aStarterCard.getRank() == Card.Rank.JACK) {
      if (aDealer == Slot.SLOT0) {
        aP0Points = aP0Points + GameModel.FOR_HIS_HEELS_POINTS;
      } else {
        aP1Points = aP1Points + GameModel.FOR_HIS_HEELS_POINTS;
      }
    }

    // Update game state.
    // This depends on whether or not someone won the game.
    if (aP0Points >= POINTS_TO_WIN) {
      aState = State.GAMEOVER;

      // Update wins
      aP0Wins++;

    } else if (aP1Points >= POINTS_TO_WIN) {
      aState = State.GAMEOVER;

      // Update wins
      aP1Wins++;
    } else {
      aState = State.NONDEALERTURN;
    }

  }

  /**
   * Plays a card, or passes when given null. The count is summed again from aCardsPlayed on each
   * call. A card that would push it past 31 throws SumException before anything changes; for
   * example, a count of 28 plus a card worth 5 gives 33. A played card leaves the hand, joins the
   * count, is scored by the pegging calculator and is turned face up. After the move the turn
   * passes to the other player unless the game ended or the show began.
   */
  @Override
  protected void doPlayP(Card pCard) throws StateException, SumException {
    if (aState != State.DEALERTURN && aState != State.NONDEALERTURN) {
      throw new StateException();
    }
    Slot lSlot = getCurrentPlayer();
    if (lSlot == Slot.SLOT0) {
      int ltempsum = 0;
      for (Card lcard : aCardsPlayed) {
        ltempsum += lcard.getPointValue();

      }

      if (pCard != null) {
        ltempsum += pCard.getPointValue();
        if (ltempsum > 31) {
          throw new SumException();
        }
        aSaidGo = false;

        aP0Hand.remove(pCard);
        aCardsPlayed.add(pCard);
        aP0Points = aP0Points + new DefaultPeggingScoreCalculator().peggingBonus(aCardsPlayed);
        aResult.clear();
        aResult.add(new DefaultPeggingScoreCalculator().peggingMessage(aCardsPlayed));
        if (!pCard.isVisible()) {
          pCard.flip();
        }

      } else {
        // The first pass only records the go. The second pass in a row gives the passing player
        // the go point, unless the count is exactly 31, and the count restarts from empty.
        if (!aSaidGo) {
          aSaidGo = true;
        } else {
          aSaidGo = false;

          if (ltempsum != 31) {
            aP0Points = aP0Points + GameModel.FOR_THE_GO_POINTS;
          }
          aCardsPlayed.clear();
          // Once both hands are empty, pegging ends: the state moves to the non-dealer's show, and
          // aResult gets the details of that player's snapshot hand, which the next nextShowP call
          // scores.
          if (aP0Hand.size() == 0 && aP1Hand.size() == 0) { // If counting starts
            aState = State.NONDEALERSHOW;
            switch (aDealer) {
              case SLOT0:
                aResult =
                    new DefaultHandScoreCalculator().calculateScore(aStarterCard, aP1FullHand, false)
                        .getDetails();
                break;
              case SLOT1:
                aResult =
                    new DefaultHandScoreCalculator().calculateScore(aStarterCard, aP0FullHand, false)
                        .getDetails();
                break;
              default:
                break;
            }
          }
        }
      }

    } else {
      int ltempsum = 0;
      for (Card lcard : aCardsPlayed) {
        ltempsum += lcard.getPointValue();

      }
      if (pCard != null) {
        ltempsum += pCard.getPointValue();
        if (ltempsum > 31) {
          throw new SumException();
        }
        aSaidGo = false;

        aP1Hand.remove(pCard);
        aCardsPlayed.add(pCard);
        aP1Points = aP1Points + new DefaultPeggingScoreCalculator().peggingBonus(aCardsPlayed);
        aResult.clear();
        aResult.add(new DefaultPeggingScoreCalculator().peggingMessage(aCardsPlayed));
        if (!pCard.isVisible()) {
          pCard.flip();
        }

      } else {
        if (!aSaidGo) {
          aSaidGo = true;
        } else {
          aSaidGo = false;
          if (ltempsum != 31) {
            aP1Points = aP1Points + GameModel.FOR_THE_GO_POINTS;
          }
          aCardsPlayed.clear();
          if (aP0Hand.size() == 0 && aP1Hand.size() == 0) { // If counting starts
            aState = State.NONDEALERSHOW;
            switch (aDealer) {
              case SLOT0:
                aResult =
                    new DefaultHandScoreCalculator().calculateScore(aStarterCard, aP1FullHand, false)
                        .getDetails();
                break;
              case SLOT1:
                aResult =
                    new DefaultHandScoreCalculator().calculateScore(aStarterCard, aP0FullHand, false)
                        .getDetails();
                break;
              default:
                break;
            }
          }
        }
      }
    }


    // Checks for a win after any move; when the state is already NONDEALERSHOW here, the turn
    // toggle below leaves it unchanged.
    if (aP0Points >= POINTS_TO_WIN) {
      aState = State.GAMEOVER;

      // Update wins
      aP0Wins++;

    } else if (aP1Points >= POINTS_TO_WIN) {
      aState = State.GAMEOVER;

      // Update wins
      aP1Wins++;
    } else {
      if (aState == State.NONDEALERTURN) {
        aState = State.DEALERTURN;
      } else if (aState == State.DEALERTURN) {
        aState = State.NONDEALERTURN;
      }


    }
  }

  /**
   * Advances the show one step per call: the non-dealer's hand, then the dealer's hand, then the
   * crib. Each score goes to its owner, followed by a win check. The first two steps then load
   * into aResult the details of the hand the following call will score. Calls in states outside
   * the show do nothing.
   */
  @Override
  protected void nextShowP() throws StateException {

    // It will depend on state.
    switch (aState) {
      case NONDEALERSHOW:

        // Snapshot hands are scored with the crib flag false; only the crib uses true.
        switch (aNonDealer) {
          case SLOT0:
            aP0Points = aP0Points + new DefaultHandScoreCalculator()
                .calculateScore(aStarterCard, aP0FullHand, false).getScore();
            // Unflip everything
            for (Card lcard : aP0Hand) {
              if (!lcard.isVisible()) {
                lcard.flip();
              }

            }


            break;
          case SLOT1:
            aP1Points = aP1Points + new DefaultHandScoreCalculator()
                .calculateScore(aStarterCard, aP1FullHand, false).getScore();

            // Unflip everything
            for (Card lcard : aP1Hand) {
              if (!lcard.isVisible()) {
                lcard.flip();
              }

            }
            break;
          default:
            break;
        }

        if (aP0Points >= POINTS_TO_WIN) {
          aState = State.GAMEOVER;

          // Update wins
          aP0Wins++;

        } else if (aP1Points >= POINTS_TO_WIN) {
          aState = State.GAMEOVER;

          // Update wins
          aP1Wins++;
        } else {
          aState = State.DEALERSHOW;
        }
        switch (aDealer) {
          case SLOT0:
            aResult = new DefaultHandScoreCalculator()
                .calculateScore(aStarterCard, aP0FullHand, false).getDetails();
            break;
          case SLOT1:
            aResult = new DefaultHandScoreCalculator()
                .calculateScore(aStarterCard, aP1FullHand, false).getDetails();
            break;
          default:
            break;
        }

        break;

      case DEALERSHOW:
        switch (aDealer) {
          case SLOT0:
            aP0Points = aP0Points + new DefaultHandScoreCalculator()
                .calculateScore(aStarterCard, aP0FullHand, false).getScore();
            // Unflip everything
            for (Card lcard : aP0Hand) {
              if (!lcard.isVisible()) {
                lcard.flip();
              }

            }


            break;
          case SLOT1:
            aP1Points = aP1Points + new DefaultHandScoreCalculator()
                .calculateScore(aStarterCard, aP1FullHand, false).getScore();

            // Unflip everything
            for (Card lcard : aP1Hand) {
              if (!lcard.isVisible()) {
                lcard.flip();
              }

            }
            break;
          default:
            break;
        }

        if (aP0Points >= POINTS_TO_WIN) {
          aState = State.GAMEOVER;

          // Update wins
          aP0Wins++;

        } else if (aP1Points >= POINTS_TO_WIN) {
          aState = State.GAMEOVER;

          // Update wins
          aP1Wins++;
        } else {
          // FLIP EVERYTHING in CRIB.
          for (Card lCard : aTheCrib) {
            // flip toggles, so this turns face up the crib cards that doDiscardP turned face down.
            lCard.flip();
          }
          aState = State.CRIBSHOW;
        }
        // The crib details are computed even when the dealer's hand has just ended the game.
        aResult = new DefaultHandScoreCalculator().calculateScore(aStarterCard, aTheCrib, true)
            .getDetails();



        break;
      case CRIBSHOW:

        // Unflip crib
        for (Card lcard : aTheCrib) {
          // Only face-down cards are flipped, so cards already shown stay face up.
          if (!lcard.isVisible()) {
            lcard.flip();
          }
        }
        // Check what the point is of the crib.
        switch (aDealer) {
          // The crib scores for the dealer.
          case SLOT0:
            aP0Points = aP0Points + new DefaultHandScoreCalculator()
                .calculateScore(aStarterCard, aTheCrib, true).getScore();


            break;
          case SLOT1:
            aP1Points = aP1Points + new DefaultHandScoreCalculator()
                .calculateScore(aStarterCard, aTheCrib, true).getScore();

            break;
          default:
            break;
        }


        if (aP0Points >= POINTS_TO_WIN) {
          aState = State.GAMEOVER;

          // Update wins
          aP0Wins++;

        } else if (aP1Points >= POINTS_TO_WIN) {
          aState = State.GAMEOVER;

          // Update wins
          aP1Wins++;
        } else {
          // If no one has won, the next round starts through the inherited doDeal.
          doDeal();

        }

        break;
      default:
        break;
    }
  }

  /**
   * Clears the table and both scores and returns to INITIALIZATION. The win counters and the
   * dealer pair are kept, so the first deal of the next game swaps the dealer again.
   */
  @Override
  protected void gameOverP() {
    // Reset internal settings of game.
    aTheDeck = new Deck();
    aStarterCard = null;
    aCardsPlayed = new ArrayList<Card>();
    aTheCrib = new HashSet<Card>();
    aP0Hand = new HashSet<Card>();
    aP1Hand = new HashSet<Card>();

    // Scores.
    aP0Points = 0;
    aP1Points = 0;

    // State.
    aState = State.INITIALIZATION;

  }

// Private Methods

  private void randomDealer() {

    // nextInt(2) yields only 0 or 1, so one of the two cases sets both slots.
    Random lgenerator = new Random();
    switch (lgenerator.nextInt(2)) {
      case 0:
        aDealer = Slot.SLOT0;
        aNonDealer = Slot.SLOT1;

        break;
      case 1:
        aDealer = Slot.SLOT1;
        aNonDealer = Slot.SLOT0;

        break;

      default:
        break;
    }
  }

  /**
   * Sets each seat's strategy from its player type, turns a human's working hand face up and turns
   * a computer's face down. It runs after each deal and each seat change.
   */
  private void setvisible() {

    // Set P0 AIs and look.
    if (aPlayer0 == Player.HUMAN) {
      aPlayer0AI = null;

      // Reveal everything.
      for (Card lcard : aP0Hand) {
        if (!lcard.isVisible()) {
          lcard.flip();
        }
      }
    } else if (aPlayer0 == Player.AI2) {
      aPlayer0AI = new SecondaryComputerPlayer();

      // Hide everything.
      for (Card lcard : aP0Hand) {
        if (lcard.isVisible()) {
          lcard.flip();
        }
      }

    } else if (aPlayer0 == Player.AI1) {
      aPlayer0AI = new BasicComputerPlayer();

      // Hide everything.
      for (Card lcard : aP0Hand) {
        if (lcard.isVisible()) {
          lcard.flip();
        }
      }

    }

    // Set P1 AIs and look.
    if (aPlayer1 == Player.HUMAN) {
      aPlayer1AI = null;

      // Reveal everything.
      for (Card lcard : aP1Hand) {
        if (!lcard.isVisible()) {
          lcard.flip();
        }
      }
    } else if (aPlayer1 == Player.AI2) {
      aPlayer1AI = new SecondaryComputerPlayer();

      // Hide everything.
      for (Card lcard : aP1Hand) {
        if (lcard.isVisible()) {
          lcard.flip();
        }
      }

    } else if (aPlayer1 == Player.AI1) {
      aPlayer1AI = new BasicComputerPlayer();

      // Hide everything.
      for (Card lcard : aP1Hand) {
        if (lcard.isVisible()) {
          lcard.flip();
        }
      }

    }
  }

  /**
   * Tells whether a human who is to act can play a card. A computer seat gets false before the
   * state is checked, a state other than a turn throws StateException, and an empty hand gives
   * false. Otherwise the result is true when some card keeps the count at 31 or below; for
   * example, a count of 25 with a card worth 6 reaches exactly 31 and is playable.
   */
  @Override
  public boolean isPlayable() throws StateException {

    if (getPlayerType(getCurrentPlayer()) != Player.HUMAN) {
      return false;
    }
    if (aState != State.NONDEALERTURN && aState != State.DEALERTURN) {
      throw new StateException();
    }
    Set<Card> lHand = getCurrentPlayerHand();
    if (lHand.size() == 0) {
      return false;

    }

    int lSum = 0;
    for (Card lcard : aCardsPlayed) {
      lSum += lcard.getPointValue();

    }

    for (Card lCard : lHand) {
      if ((lSum + lCard.getPointValue()) <= 31) {
        return true;
      }
    }


    return false;
  }
}
