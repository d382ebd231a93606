package org.cysatra.mcu.ui.widget;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ScalableFigure;
import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Translatable;

/**
 * Holds the package figures and shows them at a scale. The children are laid out unscaled in this
 * figure's own coordinates; painting, the preferred size and the mouse coordinates that reach the
 * children are scaled.
 */
public class ZoomFigure extends Figure implements ScalableFigure {

    private double scale = 1;

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public void setScale(double scale) {
        this.scale = scale;
        revalidate();
        repaint();
    }

    @Override
    protected boolean useLocalCoordinates() {
        return true;
    }

    /**
     * The area the layout works in, unscaled.
     */
    @Override
    public Rectangle getClientArea(Rectangle rect) {
        super.getClientArea(rect);
        rect.width = (int) Math.ceil(rect.width / scale);
        rect.height = (int) Math.ceil(rect.height / scale);
        return rect;
    }

    @Override
    public Dimension getPreferredSize(int wHint, int hHint) {
        return super.getPreferredSize(wHint, hHint).getScaled(scale);
    }

    @Override
    protected void paintClientArea(Graphics graphics) {
        if (scale == 1) {
            super.paintClientArea(graphics);
            return;
        }
        graphics.translate(getBounds().x, getBounds().y);
        ScaledGraphics scaled = new ScaledGraphics(graphics);
        scaled.scale(scale);
        scaled.pushState();
        paintChildren(scaled);
        scaled.dispose();
        graphics.restoreState();
    }

    @Override
    public void translateToParent(Translatable t) {
        t.performScale(scale);
        super.translateToParent(t);
    }

    @Override
    public void translateFromParent(Translatable t) {
        super.translateFromParent(t);
        t.performScale(1 / scale);
    }
}
