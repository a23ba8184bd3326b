/*
 * Checks that SelectionTracker records each edit's source and result, resolving chains back to the
 * first original, and adds unlocked kind-83 shapes edited onto themselves to its selection.
 * applyChanges then moves connector ends from an original to a copy that is still present, reports
 * one change to the listener, and appends a duplicate of the selected shape to its container.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Copies made while editing a drawing: connectors follow a shape to its copy, and selected
 * shapes are copied into their container.
 */
public class SelectionTrackerTest {

    /**
     * Creates a shape with the given id and kind and adds it to the owner, which every later
     * lookup relies on.
     */
    private static ShapeElement shape(DrawingContainer owner, int id, int kind) {
        ShapeElement shape = new ShapeElement();
        shape.id = id;
        shape.kind = kind;
        owner.addChild(shape);
        return shape;
    }

    @Test
    public void connectionsFollowTheCopyAndSelectedShapesAreDuplicated() {
        DrawingContainer drawing = new DrawingContainer();
        ShapeElement box = shape(drawing, 5, 1);
        ShapeElement copy = shape(drawing, 6, 1);
        ShapeElement copyOfCopy = shape(drawing, 7, 1);
        ShapeElement selected = shape(drawing, 9, 83);
        DrawingContext context = new DrawingContext(0);
        Connection end = new Connection(5);
        context.connections.add(end);
        ChangeTracker changes = new ChangeTracker();
        SelectionTracker tracker = new SelectionTracker(context, new ChangeTracker.Listener(changes));

        // The chain box to copy to copyOfCopy maps copyOfCopy back to box, the first original.
        tracker.recordEdit(box, copy);
        tracker.recordEdit(copy, copyOfCopy);
        // A kind-83 shape edited onto itself is selected, but the locked one is not, leaving one
        // selected item.
        tracker.recordEdit(selected, selected);
        ShapeElement locked = shape(drawing, 10, 83);
        locked.locked = true;
        tracker.recordEdit(locked, locked);
        assertSame(box, tracker.copyMap.get(copyOfCopy));
        assertEquals(1, tracker.selectedItems.size());

        // With the direct copy deleted, the connector end on shape 5 moves to 7, the copy that
        // remains.
        copy.deleted = true;
        tracker.applyChanges(new Snapshot(), new Snapshot());
        // The connector end leaves the original for the copy that is left.
        assertEquals(7, end.shapeId);
        assertEquals(1, changes.changes.size());
        // The duplicate is appended last, takes id 11, one past the highest id 10, keeps kind 83
        // and is owned by the drawing.
        DrawingContainer duplicate = drawing.children.get(drawing.children.size() - 1);
        assertEquals(11, duplicate.id);
        assertEquals(83, duplicate.kind);
        assertSame(drawing, ((ShapeElement) duplicate).getOwner());
    }
}
