package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that delegates to the dispatcher.
 *
 * @see ActionHandler3
 * @see ActionHandler3#onAction(ActionHandler3, ActionEvent)
 */
class DelegatingActionListener2 implements ActionListener {

    /** Reference to the dispatcher that handles the events. */
    final ActionHandler3 dispatcher;

    /**
     * Constructs a delegating action listener bound to the given dispatcher.
     *
     * @param dispatcher  the dispatcher that handles the events
     */
    DelegatingActionListener2(ActionHandler3 dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Delegates the event to {@link ActionHandler3#onAction(ActionHandler3, ActionEvent)}.
     *
     * @param evt  the action event
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        ActionHandler3.onAction(dispatcher, evt);
    }
}
