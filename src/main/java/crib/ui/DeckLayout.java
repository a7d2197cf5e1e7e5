package crib.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out a row of cards at their preferred sizes. The last child added is leftmost, so a view
 * that adds its card slots from the last to the first shows them in order.
 */
public class DeckLayout implements LayoutManager {

  private static final int GAP = 4;

  @Override
  public void addLayoutComponent(String pName, Component pComponent) {
  }

  @Override
  public void removeLayoutComponent(Component pComponent) {
  }

  @Override
  public Dimension preferredLayoutSize(Container pParent) {
    Insets lInsets = pParent.getInsets();
    int lWidth = 0;
    int lHeight = 0;
    for (Component lComponent : pParent.getComponents()) {
      Dimension lSize = lComponent.getPreferredSize();
      lWidth += lSize.width + GAP;
      lHeight = Math.max(lHeight, lSize.height);
    }
    return new Dimension(lWidth + lInsets.left + lInsets.right,
        lHeight + lInsets.top + lInsets.bottom);
  }

  @Override
  public Dimension minimumLayoutSize(Container pParent) {
    return preferredLayoutSize(pParent);
  }

  @Override
  public void layoutContainer(Container pParent) {
    Insets lInsets = pParent.getInsets();
    int lX = lInsets.left + GAP / 2;
    Component[] lComponents = pParent.getComponents();
    for (int i = lComponents.length - 1; i >= 0; i--) {
      Dimension lSize = lComponents[i].getPreferredSize();
      lComponents[i].setBounds(lX, lInsets.top, lSize.width, lSize.height);
      lX += lSize.width + GAP;
    }
  }
}
