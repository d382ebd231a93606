package org.cysatra.mcu.ui.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.cysatra.mcu.ui.figures.BGAChipNameFigure;
import org.cysatra.mcu.ui.figures.BGAPeripheralsFigure;
import org.cysatra.mcu.ui.figures.BallMatrixFigure;
import org.cysatra.mcu.ui.figures.BallsMarkerFigure;
import org.cysatra.mcu.ui.figures.ChipLQFPFigure;
import org.cysatra.mcu.ui.figures.IPinFigure;
import org.cysatra.mcu.ui.figures.LQFPMarkerFigure;
import org.cysatra.mcu.ui.figures.PeripheralFigure;
import org.cysatra.mcu.ui.figures.QFNChipFigure;
import org.cysatra.mcu.ui.figures.SOPChipFigure;
import org.cysatra.mcu.ui.util.PackageTypesDataOption;
import org.cysatra.utils.resource.ImageFactory;
import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Sash;

/**
 * MCUWidget is a composite widget, it renders an mcu package view with zoom and drag functions and
 * links the pin status with the peripheral hover and selection events.
 * <p>
 * This widget is design for some functions:
 * <p>
 * <h1>1. Rendering the package view with zoom function </h1>
 * .press the ctrl key and roll the mouse wheel to zoom in/out the package view.</br>
 * .drag the mouse to scroll the package view.</br> <h1>2 Pin status hint.</h1></br>
 * .original, configured and conflict status of each pin.</br> <h1>3 Peripheral status.</h1></br>
 * .the pins of a peripheral are highlighted while the peripheral is hovered.</br>
 */
public class MCUWidget {

    /**
     * Plain data holder handed to setData. In this class, pinMap decides multifunction pins (more
     * than one entry), peripheralToPinMap drives hover highlighting, chipName labels the BGA view
     * and packageType picks the layout; the peripheral arrays are not read here.
     */
    public static class MCUData {
        public Map<String, ArrayList<String[]>> pinMap;
        public String connectivityPeripherals[];
        public String systemPeripherals[];
        public String controlPeripherals[];
        public Map<String, String[]> peripheralToPinMap;
        public String chipName;
        public String packageType;
    }

    private MCUData fMCUData;
    private Composite fParentComposite;
    private FigureCanvas fCanvas;
    private ZoomFigure fZoomFigure;
    private int fZoomLevel = 0;
    private Figure fRootFigure;
    private FigureCanvas rightCanvas;

    /**
     * {@link PeripheralFigure}
     */
    private PeripheralFigure[] peripheralFigures;
    /**
     * {@link IPinFigure}
     */
    private IPinFigure[] pinFigures;
    /**
     * this is the chip figure of a non-BGA package.
     */
    private Figure chipFigure;

    private BallMatrixFigure ballMatrix;
    /**
     * pin configured function map, the key is the pin ID.
     */
    private Map<String, String> fConfiguredPinMap = new HashMap<String, String>();
    /**
     * pin conflict hashmap, the key is the pinID and the value is a map, this map's key is the
     * peripheral and the value is the function.
     */
    private Map<String, Map<String, String>> fConflictPinMap = new HashMap<String, Map<String, String>>();
    /**
     * pin status saved while a peripheral is hovered, the key is the pin ID.
     */
    private HashMap<String, Integer> pinStatusMap = new HashMap<String, Integer>();




    /**
     * Remembers the last key pressed so wheel events zoom only while Ctrl is the most recent key
     * down.
     */
    class ZoomListener implements Listener {

        private int fKeyCode;
        private Cursor fCursorSizeAll = new Cursor(Display.getDefault(), SWT.CURSOR_SIZEALL);
        private Cursor fCursorNormal = new Cursor(Display.getDefault(), SWT.NORMAL);

        @Override
        public void handleEvent(Event event) {
            if (event.type == SWT.KeyDown) {

                fKeyCode = event.keyCode;
                // while press 'Ctrl' key:
                if (fKeyCode == SWT.CTRL) {
                    fCanvas.setCursor(fCursorSizeAll);
                }

            } else if (event.type == SWT.KeyUp) {
                // Any key release clears the remembered key, so releasing a different key while
                // Ctrl is still held also stops wheel zooming until Ctrl is pressed again.
                fKeyCode = -1;
                fCanvas.setCursor(fCursorNormal);

            } else if (event.type == SWT.MouseWheel) {
                // Only the sign of count is used, so one notch or several change the level by
                // exactly one.
                doZoom(event.count);
            } else if (event.type == SWT.Dispose) {
                // the canvas is gone, with it the need for the cursors.
                fCursorSizeAll.dispose();
                fCursorNormal.dispose();
            }
        }

        /**
         * Semantics:When the Ctrl key is pressed, scroll up, enlarge the view, scroll down, and
         * reduce the view.
         * 
         * @param count
         */
        private void doZoom(int count) {
            if (fKeyCode != SWT.CTRL) {
                return;
            }
            // current level:
            int zoomLevel = getZoomLevel();

            // A zero count does nothing. At -6 or 6, further turns in that direction are refused
            // by zoom() and the level stays at the limit.
            if (count > 0) {
                // increase the level
                zoomLevel = zoomLevel + 1;
                zoom(zoomLevel);
            } else if (count < 0) {
                // decrease the level
                zoomLevel = zoomLevel - 1;
                zoom(zoomLevel);
            }
        }

    }
    /**
     * On hover-in, each pin's current status is saved in pinStatusMap and the pin is set to 1
     * (hover); on hover-out the saved value is written back. Restoring relies on a saved entry for
     * every pin, so hover-in must come before hover-out for the same peripheral.
     */
    class HoverListener implements IHoverListener {

        @Override
        public void peripheralHover(String peripheral, boolean hover) {
            // Nothing to highlight before setData has built pin figures, or when the data has no
            // peripheral-to-pin map.
            if (fMCUData == null || fMCUData.peripheralToPinMap == null || pinFigures == null) {
                return;
            }

            // the pin Id configured to this peripheral; a peripheral with no entry has none.
            String[] pinIDs = fMCUData.peripheralToPinMap.get(peripheral);
            if (pinIDs == null) {
                return;
            }

            // handle every pin only once.
            Set<String> pinIdSet = new HashSet<String>();
            // Duplicate IDs collapse here. Without the set, a repeated ID would be saved a second
            // time after it had already become 1, and hover-out would restore 1 instead of the
            // real status.
            pinIdSet.addAll(Arrays.asList(pinIDs));

            if (hover == true) {
                for (String pinID : pinIdSet) {
                    IPinFigure figure = getPinFigure(pinID, pinFigures);
                    if (figure != null) {
                        // Accord to the PinID, get the pin status.
                        int status = figure.getStatus();
                        // put the pin status in the pinStatusMap
                        pinStatusMap.put(pinID, status);
                        // set the pin status, 1、HOVER.
                        figure.setStatus(IPinFigure.PIN_STATUS_FOCUSED);
                    }
                }
                return;
            } else {
                for (String pinID : pinIdSet) {
                    IPinFigure figure = getPinFigure(pinID, pinFigures);
                    if (figure != null) {
                        // get the pin status in pinStatusMap according to the PinID
                        int status = pinStatusMap.get(pinID);
                        // set the pin status to their original status.
                        figure.setStatus(status);
                    }
                }
            }
        }
    }

    /**
     * Drag-to-scroll: the mouse point and scroll bar positions are captured at press, and each
     * move scrolls relative to that press, so the content follows the pointer.
     */
    class DragListener implements Listener {
        /**
         * Hotspot at (5, 4) pixels inside the hand image.
         */
        private Cursor fCursorHand = new Cursor(
                Display.getDefault(),
                ImageFactory.getImage("org.cysatra.mcu.widget", "icons\\cursor_drag_hand.png").getImageData(),
                5, 4);
        private Cursor fCursorNormal = new Cursor(Display.getDefault(), SWT.NORMAL);
        private boolean mouseDown = false;
        private Point mouseStartPoint = new Point(0, 0);
        private Point startPoint = new Point(0, 0);

        @Override
        public void handleEvent(Event event) {
            if (event.type == SWT.MouseDown) {
                mouseDown = true;
                mouseStartPoint.x = event.x;
                mouseStartPoint.y = event.y;

                startPoint.x = fCanvas.getHorizontalBar().getSelection();
                startPoint.y = fCanvas.getVerticalBar().getSelection();

            } else if (event.type == SWT.MouseUp) {
                mouseDown = false;
                fCanvas.setCursor(fCursorNormal);
            } else if (event.type == SWT.MouseMove && mouseDown) {
                fCanvas.setCursor(fCursorHand);

                int x = event.x - mouseStartPoint.x;
                int y = event.y - mouseStartPoint.y;

                // The offset is measured from the press, not the last move. For example, scroll
                // (100, 50) at press and the mouse moved 30 right and 10 down gives scrollTo(70,
                // 40).
                fCanvas.scrollTo(startPoint.x - x, startPoint.y - y);
            } else if (event.type == SWT.Dispose) {
                fCursorHand.dispose();
                fCursorNormal.dispose();
            }
        }
    }

    /**
     * create a new instance of {@link MCUWidget}
     * 
     * @param parent
     *            parent composite.
     */
    public MCUWidget(Composite parent) {
        // All package content lives under this inner composite, so clearUI can dispose its
        // children without touching the caller's parent. The GridData takes effect only if the
        // parent uses a GridLayout.
        this.fParentComposite = new Composite(parent, SWT.NONE);
        fParentComposite.setLayout(new FillLayout());
        fParentComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        fParentComposite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
    }

    /**
     * SWT delivers key events to the canvas only while it has keyboard focus, so Ctrl is seen only
     * then.
     */
    private void hookMouseZoomFunction() {
        Listener listener = new ZoomListener();
        this.fCanvas.addListener(SWT.MouseWheel, listener);
        this.fCanvas.addListener(SWT.KeyDown, listener);
        this.fCanvas.addListener(SWT.KeyUp, listener);
        this.fCanvas.addListener(SWT.Dispose, listener);
    }

    private void hookHighlightPinsFunction() {
        if (peripheralFigures == null) {
            return;
        }
        for (PeripheralFigure figure : peripheralFigures) {
            figure.addHoverListener(new HoverListener());
        }
    }

    private void hookDragFunction() {
        DragListener listener = new DragListener();
        this.fCanvas.addListener(SWT.MouseDown, listener);
        this.fCanvas.addListener(SWT.MouseUp, listener);
        this.fCanvas.addListener(SWT.MouseMove, listener);
        this.fCanvas.addListener(SWT.Dispose, listener);
    }

    /**
     * zoom the widget to some level.
     * 
     * @param zoomLevel
     *            zoom level to be sent, from -6 to 6.
     */
    public void zoom(int zoomLevel) {
        // not init yet.
        if (fZoomFigure == null) {
            return;
        }

        // the zoom level is in range
        if (zoomLevel > ZoomScaler.MAX_LEVEL || zoomLevel < ZoomScaler.MIN_LEVEL) {
            return;
        }

        this.fZoomLevel = zoomLevel;

        // The value is a percentage, so 100 gives scale 1.0 and 125 gives 1.25.
        int value = ZoomScaler.getValue(zoomLevel);

        // percent value to scale
        double scale = value / 100.00;

        // scale the figure.
        fZoomFigure.setScale(scale);
    }

    /**
     * zoom the widget to the largest level at which the whole package fits the visible canvas.
     */
    public void fit() {
        // not init yet.
        if (fZoomFigure == null) {
            return;
        }

        org.eclipse.swt.graphics.Rectangle area = fCanvas.getClientArea();
        // from the largest level down, stop at the first one whose content fits.
        for (int level = ZoomScaler.MAX_LEVEL; level >= ZoomScaler.MIN_LEVEL; level--) {
            zoom(level);
            Dimension size = fRootFigure.getPreferredSize();
            if (size.width <= area.width && size.height <= area.height) {
                return;
            }
        }
    }

    /**
     * Get the zoom level.
     * 
     * @return
     */
    public int getZoomLevel() {
        return this.fZoomLevel;
    }

    /**
     * Set the data for this widget, Will recreate UI.
     * 
     * @param data
     *            MCUData
     */
    public void setData(MCUData data) {

        // clear ui first
        clearUI();

        // set data
        this.fMCUData = data;

        // init content for this widget.
        initContent();

        // layout the ui contents.
        this.fParentComposite.layout();
    }

    /**
     * Disposing the children also disposes the canvases built by initContent. Resetting the level
     * to 0 matches the scale of 1 that createRootFigure gives the new zoom figure. pinStatusMap is
     * not cleared here.
     */
    private void clearUI() {
        Control[] children = this.fParentComposite.getChildren();
        for (Control control : children) {
            control.dispose();
        }

        // reset data:
        fZoomLevel = 0;
        fConfiguredPinMap.clear();
        fConflictPinMap.clear();

        // layout parentComp:
        this.fParentComposite.layout();
    }

    /**
     * Order matters. The zoom figure must exist before either branch adds to it, the content
     * builders must fill pinFigures and peripheralFigures before the hooks run, and the canvas
     * must exist before listeners attach. Any type that is not BGA, SOP or QFN is drawn as LQFP.
     */
    private void initContent() {
        String packageType = fMCUData.packageType;

        createRootFigure();

        // if this package type is BGA
        if (PackageTypesDataOption.isBGA(packageType)) {

            // BGA should show the peripheral table
            Composite composite = new Composite(fParentComposite, SWT.NONE);
            composite.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
            // Forces the white background onto every child.
            composite.setBackgroundMode(SWT.INHERIT_FORCE);
            GridLayout gridLayout = new GridLayout();
            gridLayout.horizontalSpacing = 0;
            // Three columns: chip canvas, sash, peripheral pane.
            gridLayout.numColumns = 3;
            composite.setLayout(gridLayout);

            // left part:
            Composite leftComposite = new Composite(composite, SWT.BORDER);
            leftComposite.setLayout(new FillLayout());
            GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
            leftComposite.setLayoutData(gridData);
            createFCanvas(leftComposite);

            // sash between the left and right:
            final Sash sash = new Sash(composite, SWT.VERTICAL);
            gridData = new GridData(GridData.FILL_VERTICAL);
            gridData.widthHint = 2;
            sash.setLayoutData(gridData);

            // right part:
            final Composite rightComposite = new Composite(composite, SWT.BORDER);
            rightComposite.setLayout(new FillLayout());
            gridData = new GridData(GridData.FILL_VERTICAL);
            gridData.widthHint = 180;
            rightComposite.setLayoutData(gridData);
            rightCanvas = new FigureCanvas(rightComposite);

            BGAPeripheralsFigure bFigure = new BGAPeripheralsFigure(fMCUData);
            rightCanvas.setContents(bFigure);
            // For BGA, peripherals come from this side table and pins from the ball matrix built
            // in getBGAContents.
            peripheralFigures = bFigure.getPeripheralFigures();

            sash.addListener(SWT.Selection, new Listener() {
                @Override
                public void handleEvent(Event e) {
                    GridData layoutData = (GridData) rightComposite.getLayoutData();
                    // Dragging the sash left widens the right pane by the same amount. For
                    // example, a width of 180 with the sash moved from x 500 to 470 gives 210.
                    // Widths of 100 or less are refused.
                    int newWidth = layoutData.widthHint + (sash.getBounds().x - e.x);

                    // keep a minimum width for the right part.
                    if (newWidth <= 100) {
                        return;
                    }
                    layoutData.widthHint = newWidth;
                    rightComposite.setLayoutData(layoutData);
                    rightComposite.getParent().layout();
                }
            });

            // add the chip contents.
            fZoomFigure.add(getBGAContents(), BorderLayout.CENTER);

        } else {
            createFCanvas(fParentComposite);

            // if this package type is SOP
            if (PackageTypesDataOption.isSOP(packageType)) {
                fZoomFigure.add(getSOPContents(), BorderLayout.CENTER);
            } else if (PackageTypesDataOption.isQFN(packageType)) {
                fZoomFigure.add(getQFNContents(), BorderLayout.CENTER);
            } else {
                fZoomFigure.add(getLQFPContents(), BorderLayout.CENTER);
            }
        }

        // add zoom figure to the root figure
        fRootFigure.add(fZoomFigure, getGridLayoutData());
        // Set after the figure tree is complete.
        fCanvas.setContents(fRootFigure);

        // hook function pins.
        hookMouseZoomFunction();
        // Relies on peripheralFigures having been filled by the branch above.
        hookHighlightPinsFunction();
        hookDragFunction();
    }

    private void createRootFigure() {

        // init root figure:
        fRootFigure = new Figure();

        // layout:
        org.eclipse.draw2d.GridLayout layout = new org.eclipse.draw2d.GridLayout();
        layout.marginHeight = 10;
        layout.marginWidth = 10;
        fRootFigure.setLayoutManager(layout);

        // init zoom figure:
        fZoomFigure = new ZoomFigure();
        fZoomFigure.setMinimumSize(new Dimension(5, 5));
        fZoomFigure.setLayoutManager(new BorderLayout());

        // set the scale as 1,then will not affect the figure(which is result of the ZOOM level).
        fZoomFigure.setScale(1);
    }

    private void createFCanvas(Composite fParentComposite) {
        fCanvas = new FigureCanvas(fParentComposite);
        fCanvas.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
    }

    /**
     * Grabs spare space but centres the zoom figure, so it stays in the middle of a larger canvas.
     */
    private org.eclipse.draw2d.GridData getGridLayoutData() {
        org.eclipse.draw2d.GridData gridData = new org.eclipse.draw2d.GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.horizontalAlignment = SWT.CENTER;
        gridData.verticalAlignment = SWT.CENTER;
        return gridData;
    }

    /**
     * Chip and marker sit in two columns. Sets chipFigure, peripheralFigures and pinFigures as
     * side effects, which the hooks and status setters depend on. The casts match the figure just
     * created.
     */
    private IFigure getSOPContents() {
        Figure root = new Figure();
        org.eclipse.draw2d.GridLayout gridLayout = new org.eclipse.draw2d.GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 0;
        root.setLayoutManager(gridLayout);

        chipFigure = new SOPChipFigure(fMCUData);

        root.add(chipFigure, new org.eclipse.draw2d.GridData(org.eclipse.draw2d.GridData.FILL_BOTH));

        createMarkerFigure(root);

        peripheralFigures = ((SOPChipFigure) chipFigure).getPeripheralFigures();
        pinFigures = ((SOPChipFigure) chipFigure).getPinFigures();

        return root;
    }

    private IFigure getQFNContents() {
        Figure root = new Figure();
        org.eclipse.draw2d.GridLayout gridLayout = new org.eclipse.draw2d.GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 0;
        root.setLayoutManager(gridLayout);

        chipFigure = new QFNChipFigure(fMCUData);

        root.add(chipFigure, new org.eclipse.draw2d.GridData(org.eclipse.draw2d.GridData.FILL_BOTH));

        createMarkerFigure(root);

        peripheralFigures = ((QFNChipFigure) chipFigure).getPeripheralFigures();
        pinFigures = ((QFNChipFigure) chipFigure).getPinFigures();

        return root;
    }

    private IFigure getLQFPContents() {
        Figure root = new Figure();
        org.eclipse.draw2d.GridLayout gridLayout = new org.eclipse.draw2d.GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 0;
        root.setLayoutManager(gridLayout);

        chipFigure = new ChipLQFPFigure(fMCUData);

        root.add(chipFigure, new org.eclipse.draw2d.GridData(org.eclipse.draw2d.GridData.FILL_BOTH));

        createMarkerFigure(root);

        peripheralFigures = ((ChipLQFPFigure) chipFigure).getPeripheralFigures();
        pinFigures = ((ChipLQFPFigure) chipFigure).getPinFigures();

        return root;
    }

    private void createMarkerFigure(Figure root) {
        // ADD A Marker:
        LQFPMarkerFigure LQFPMarker = new LQFPMarkerFigure();
        // Marker hinted at 70 by 260 and aligned to the bottom, beside the chip.
        org.eclipse.draw2d.GridData gd = new org.eclipse.draw2d.GridData(70, 260);
        gd.verticalAlignment = org.eclipse.draw2d.GridData.END;
        gd.horizontalAlignment = org.eclipse.draw2d.GridData.CENTER;
        root.add(LQFPMarker, gd);
    }

    private IFigure getBGAContents() {
        // A null chipFigure makes getChipFigure fall back to the ball matrix. peripheralFigures is
        // not set here; the BGA branch takes it from the side table.
        chipFigure = null;
        Figure figure = new Figure();
        org.eclipse.draw2d.GridLayout layout = new org.eclipse.draw2d.GridLayout();
        layout.numColumns = 2;
        figure.setLayoutManager(layout);

        ballMatrix = new BallMatrixFigure(fMCUData);
        pinFigures = ballMatrix.getPinFigures();
        BallsMarkerFigure marker = new BallsMarkerFigure();
        BGAChipNameFigure nameFigure = new BGAChipNameFigure(fMCUData.chipName);

        org.eclipse.draw2d.GridData gridData = new org.eclipse.draw2d.GridData(org.eclipse.draw2d.GridData.FILL_BOTH);
        figure.add(ballMatrix, gridData);
        gridData = new org.eclipse.draw2d.GridData(org.eclipse.draw2d.GridData.FILL_VERTICAL);
        gridData.heightHint = 5;
        figure.add(marker, gridData);
        gridData = new org.eclipse.draw2d.GridData(org.eclipse.draw2d.GridData.FILL_BOTH);
        figure.add(nameFigure, gridData);

        return figure;
    }

    /**
     * Attaches only to the figures that exist now; each setData builds new figures, so call this
     * again after it. Does nothing before any data is set.
     */
    public void addSelectionListener(ISelectedListener listener) {
        if (peripheralFigures == null) {
            return;
        }
        for (PeripheralFigure figure : peripheralFigures) {
            figure.addSelectedListener(listener);
        }
    }

    /**
     * according to the pinID return the io figure
     * 
     * @param pinID
     * @param pinFigures
     * @return
     */
    private IPinFigure getPinFigure(String pinID, IPinFigure[] pinFigures) {
        // Linear search; the first figure with an equal ID wins.
        for (IPinFigure figure : pinFigures) {
            if (figure.getPinID().equals(pinID)) {
                return figure;
            }
        }
        return null;
    }

    /**
     * according to the name return peripheral figure.
     * 
     * @param name
     * @param peripheralFigures
     * @return
     */
    private PeripheralFigure getPeripheralFigure(String name, PeripheralFigure[] peripheralFigures) {
        for (PeripheralFigure figure : peripheralFigures) {
            if (figure.getName().equals(name)) {
                return figure;
            }
        }
        return null;
    }

    /**
     * @param peripheral
     *            the peripheral name, for example:SPI0,SPI1
     * @param status
     *            0,1,2 ,other is ignored
     * 
     */
    public void setPeripheralStatus(String peripheral, int status) {
        // A name matching no figure, including null, is ignored.
        PeripheralFigure figure = getPeripheralFigure(peripheral, peripheralFigures);
        if (figure == null) {
            return;
        }

        // 0 deselects and 1 selects. 2 selects and then marks a conflict, in that order. Any other
        // value changes nothing.
        if (status == 0) {
            figure.setSelectedStatus(false, false);
        } else if (status == 1) {
            figure.setSelectedStatus(true, false);
        } else if (status == 2) {
            figure.setSelectedStatus(true, false);
            figure.setConflict();
        }
    }

    /**
     * @param peripheral
     *            the peripheral name, for example:SPI0,SPI1
     * @return the peripheral status
     */
    public int getPeripheralStatus(String peripheral) {
        // The name must match a peripheral figure.
        PeripheralFigure figure = getPeripheralFigure(peripheral, peripheralFigures);
        return figure.getStatus();
    }

    /**
     * set the specified pin to original status. for example: when there is a configured/conflict
     * status in the package view, this API will set the pinFigure to original status.
     * 
     * @param pinId
     *            the id for the specified pin.
     */
    public void setOriginalStatus(String pinId) {
        // Pin figure codes used in this class: 0 unused single-function, 1 hover, 2 unused
        // multifunction (UNKNOWN), 3 configured, 4 conflict. The status setters also write
        // pinStatusMap, so a change made while a peripheral is hovered is what hover-out restores.
        IPinFigure pinFigure = getPinFigure(pinId, pinFigures);
        if (pinFigure != null) {
            // When the function map has multi value, the pin is multifunctional, so the pinStatus
            // is set to UNKNOWN.
            if (fMCUData.pinMap.get(pinId).size() > 1) {
                // set the status to 2 (UNKNOWN) and function to NULL
                pinFigure.setStatus(IPinFigure.PIN_STATUS_NORMAL);
                pinFigure.setFunction(null);

                // put status into the pinStatusMap.
                pinStatusMap.put(pinId, IPinFigure.PIN_STATUS_NORMAL);
            }
            // single function
            else {
                // set the status to 0 and function to NULL
                pinFigure.setStatus(IPinFigure.PIN_STATUS_NOT_MUXED);
                pinFigure.setFunction(null);

                // put status into the pinStatusMap.
                pinStatusMap.put(pinId, IPinFigure.PIN_STATUS_NOT_MUXED);
            }
        }
        // clear the hashmap that saves the configured status:
        if (fConfiguredPinMap.containsKey(pinId)) {
            // After this and the next step the pin is in neither the configured nor the conflict
            // map.
            fConfiguredPinMap.remove(pinId);
        }

        // Filter pin should not be in the conflict status, so remove the status in the conflict
        // hashmap:
        if (fConflictPinMap.containsKey(pinId)) {
            fConflictPinMap.remove(pinId);
        }
    }

    /**
     * set the specified pin to configured status. for example: if one pin is configured to "SPI0_0"
     * function, this API will set the pinFigure to configured status.
     * 
     * @param pinId
     *            the id for the specified pin.
     */
    public void setConfiguredStatus(String pinId, String peripheral, String functionName) {

        // Recorded even when no pin figure matches the ID.
        fConfiguredPinMap.put(pinId, functionName);

        IPinFigure pinFigure = getPinFigure(pinId, pinFigures);
        if (pinFigure != null) {
            pinFigure.setStatus(IPinFigure.PIN_STATUS_IN_USED);
            pinFigure.setFunction(functionName);
            pinStatusMap.put(pinId, IPinFigure.PIN_STATUS_IN_USED);
        }

        // Filter pin should not be in the conflict status, so remove the status in the conflict
        // hashmap:
        if (fConflictPinMap.containsKey(pinId)) {
            fConflictPinMap.remove(pinId);
        }
    }

    /**
     * set the specified pin to conflict status. for example: if one pin is configured to "SPI0_0"
     * ,"UART2_0" and "PWM3_0" function.We should set the io with conflict status.
     * 
     * @param pinId
     *            the id for the specified pin.
     * @param functionMap
     *            the function list with peripheral & function name.
     */
    public void setConflictStatus(String pinId, Map<String, String> functionMap) {

        // Null or empty input is ignored and leaves every status unchanged.
        if (pinId == null || functionMap == null) {
            return;
        }

        if (functionMap.size() == 0) {
            return;
        }
        // The caller's map is stored itself, not copied, so later changes to it show in
        // fConflictPinMap.
        fConflictPinMap.put(pinId, functionMap);
        IPinFigure pinFigure = getPinFigure(pinId, pinFigures);
        if (pinFigure != null) {
            pinFigure.setStatus(IPinFigure.PIN_STATUS_CONFLICTED);
            StringBuffer sb = new StringBuffer();
            for (String function : functionMap.values()) {
                sb.append(function + " / ");
            }
            // Each function is followed by " / " and the last three characters are trimmed. For
            // example {PWM=PWM_3, GPIOA=PA15} gives "PWM_3 / PA15" or "PA15 / PWM_3", since
            // HashMap order is unspecified. The size check above guarantees at least one separator
            // to trim.
            pinFigure.setFunction(sb.substring(0, sb.length() - 3));
            pinStatusMap.put(pinId, IPinFigure.PIN_STATUS_CONFLICTED);
        }

        // Filter pin should not be in the configured status, so remove the status in the configured
        // hashmap:
        if (fConfiguredPinMap.containsKey(pinId)) {
            // Configured and conflict states exclude each other, so the pin ends up only in
            // fConflictPinMap.
            fConfiguredPinMap.remove(pinId);
        }
    }

    /**
     * get the specified pin status.
     * 
     * @param pinId
     *            the id for the specified pin.
     * @return the pin status 0 no use, 1 configured, 2 conflict
     */
    public int getPinStatus(String pinId) {
        // Maps figure codes to the public ones: 0 and 2 give 0, 3 gives 1, 4 gives 2, and anything
        // else, including hover (1), gives 0. The pin ID must match a figure.
        IPinFigure pinFigure = getPinFigure(pinId, pinFigures);
        int status = pinFigure.getStatus();
        if (status == IPinFigure.PIN_STATUS_NOT_MUXED || status == IPinFigure.PIN_STATUS_NORMAL) {
            return 0;
        } else if (status == IPinFigure.PIN_STATUS_IN_USED) {
            return 1;
        } else if (status == IPinFigure.PIN_STATUS_CONFLICTED) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * @return
     */
    public MCUData getMcudata() {
        return fMCUData;
    }

    public void setFocus() {
        fParentComposite.setFocus();
    }

    /**
     * @return
     */
    public Figure getChipFigure() {
        // For BGA the ball matrix is returned and also stored in chipFigure.
        if (chipFigure == null) {
            chipFigure = ballMatrix;
        }
        return chipFigure;
    }

    public FigureCanvas getRightCanvas() {
        return rightCanvas;
    }
}
