package crib.game;

/** Who plays a slot: a person, the Burninator AI (AI1) or the Kooki AI (AI2). */
public enum Player {
  HUMAN, AI1, AI2
}
