package crib.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

/** A label with light text on a dark, see-through box, so it reads on any background. */
public class JLabelColor extends JLabel {

  private static final long serialVersionUID = 1L;
  private static final Color BOX = new Color(0, 0, 0, 160);

  public JLabelColor(String pText) {
    super(pText);
    setForeground(Color.WHITE);
  }

  @Override
  protected void paintComponent(Graphics pGraphics) {
    // The label stays non-opaque, so the background behind the box is painted first.
    pGraphics.setColor(BOX);
    pGraphics.fillRect(0, 0, getWidth(), getHeight());
    super.paintComponent(pGraphics);
  }
}
