package crib.game;

/** Thrown for a card that would take the count over 31. */
public class SumException extends Exception {
  private static final long serialVersionUID = 1L;
}
