/*
 * Tracks undo and redo History entries on two static stacks shared by every instance; undo pops an
 * entry onto redo and redo pops it back, and each returns null when its stack is empty.
 */
package sam.couleur;

import java.util.Stack;

public class HistoryEngine {

    private static Stack<History> undoStack = new Stack<>();
    private static Stack<History> redoStack = new Stack<>();

    public History undo(){

        if(undoStack.isEmpty()){
            return null;
        }

        History history = undoStack.pop();

        redoStack.push(history);

        return history;
    }

    public History redo(){

        if(redoStack.isEmpty()){
            return null;
        }

        History history = redoStack.pop();

        undoStack.push(history);

        return history;
    }

    /**
     * Leaves the redo stack untouched, so clearRedo is a separate call.
     */
    public void addToUndo(History history){
        undoStack.push(history);
    }

    public void clearRedo(){
        redoStack.clear();
    }
}
