/*
 * Relays mouse events from anywhere in the application to one chosen target component. The single
 * instance registers a MouseEventFilter with the AWT toolkit for mouse, motion and wheel events;
 * setTarget stores the component and its window, relayEvent rebuilds an event in target
 * coordinates and dispatches it there, and forwardOutsideEvent turns an exit from the target into
 * a move while the pointer is still in the target window. lastEvent, written through setLastEvent,
 * lets forwardOutsideEvent skip an event it has already seen. installListeners attaches one shared
 * TableCellLocator to each table passed in.
 */
package seldanor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class MouseEventRelay
{
  private static MouseEventRelay instance;
  private TableCellLocator tableListener=new TableCellLocator();
  private Component targetComponent;
  private Window targetWindow;
  private MouseEvent lastEvent;
  private static boolean ignoreSecurityErrors=false;
  
  private MouseEventRelay()
  {
    // listen for mouse, motion and wheel events from every source
    try
    {
      Toolkit.getDefaultToolkit().addAWTEventListener(new MouseEventFilter(this,null),AWTEvent.MOUSE_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK|AWTEvent.MOUSE_WHEEL_EVENT_MASK); 
    }
    catch (java.security.AccessControlException exc)   
    {
      // Unless security errors are ignored, a refused listener makes construction, and so
      // getInstance, fail with the stored message.
      if (!ignoreSecurityErrors)throw new RuntimeException(message,exc);
    }
  }

  
  public static synchronized MouseEventRelay getInstance()
  {
    // Synchronized so only one relay exists; a second one would register a second global listener
    // and relay each event twice.
    if (instance==null)instance=new MouseEventRelay();
    return instance;    
  }


  /**
   * Every table gets the same TableCellLocator instance, so its state is shared across all tables.
   */
  public synchronized void installListeners(JTable container)
  {
    // the shared listener follows mouse, motion and component events of the table
    
    container.addMouseListener(tableListener);
    container.addMouseMotionListener(tableListener);
    container.addComponentListener(tableListener);
  }
  
  
  void setTarget(Component target, Window win)
  { 
    // remember the target component and its window
      
    targetComponent=target;
    targetWindow=win;
  }
 
  
  public boolean forwardOutsideEvent(MouseEvent evt)
  { 
    // Reference comparison: the exact event last passed to setLastEvent is ignored.
    if (this.lastEvent==evt)return false;
    
    Object src=evt.getSource();
    
    if (src!=targetComponent)return false;
    
    //leaving the target for a point inside its window
    //is passed on to the target as a move
    
    int id=evt.getID();    
    int x=evt.getX();
    int y=evt.getY();
    long when=evt.getWhen();
    int mods=evt.getModifiers();
    int clickCount=evt.getClickCount();
    boolean popupTrigger=evt.isPopupTrigger();
    
    if (id!=MouseEvent.MOUSE_EXITED)return false; 
    
    // Converts from target coordinates to window coordinates: a target at (10,20) in its window
    // that is exited at (-1,5) gives window point (9,25).
    Point projectedPoint=SwingUtilities.convertPoint(targetComponent,x,y,targetWindow);
    
    if (!targetWindow.contains(projectedPoint))return false;
    
    // Keeps the original x and y, because the new event's source is the target itself, so those
    // coordinates already fit.
    MouseEvent relayed=new MouseEvent(targetComponent,MouseEvent.MOUSE_MOVED,when,mods,x,y,clickCount,popupTrigger); 
    targetComponent.dispatchEvent(relayed);               
    
    return true;
  }
  
  
  public void relayEvent(MouseEvent evt)
  { 
    // relay the event to the target component
        
    evt.consume();
    
    int id=evt.getID();
    
    // Enter events are dropped and never reach the target.
    if (id==MouseEvent.MOUSE_ENTERED)return; 
    
    int x=evt.getX();
    int y=evt.getY();
    
    Point projectedPoint=SwingUtilities.convertPoint(evt.getComponent(),x,y,targetComponent);
    
    // An exit that lands inside the target's bounds is dropped, so leaving another component into
    // the target does not report an exit.
    if (id==MouseEvent.MOUSE_EXITED&&targetComponent.contains(projectedPoint))return; 
    
    long when=evt.getWhen();
    int mods=evt.getModifiers();
    int clickCount=evt.getClickCount();
    boolean popupTrigger=evt.isPopupTrigger();              
    MouseEvent projectedEvent;
    
    // Wheel events are rebuilt as MouseWheelEvent with scroll type, amount and rotation, so the
    // target can still scroll by the same amount.
    if (id==MouseEvent.MOUSE_WHEEL&&evt instanceof MouseWheelEvent)              
    {   
      MouseWheelEvent wheelEvt=((MouseWheelEvent)evt);  	  
      int scrollType=wheelEvt.getScrollType();
      int scrollAmount=wheelEvt.getScrollAmount();
      int wheelRotation=wheelEvt.getWheelRotation();  
       
      projectedEvent=new MouseWheelEvent(targetComponent,id,when,mods,projectedPoint.x,projectedPoint.y,clickCount,popupTrigger,scrollType,scrollAmount,wheelRotation);
    }
    else 
    {
      projectedEvent=new MouseEvent(targetComponent,id,when,mods,projectedPoint.x,projectedPoint.y,clickCount,popupTrigger);
    }
    
    if (this.targetComponent!=null)       
      targetComponent.dispatchEvent(projectedEvent);               
    
    // The window is repainted after every relayed event except plain moves.
    if (targetWindow!=null&&id!=MouseEvent.MOUSE_MOVED)
      targetWindow.repaint(); 
  } 
    

  // accessors used by MouseEventFilter
  
  static Window getTargetWindow(MouseEventRelay relay)
  {
    return relay.targetWindow;
  }

  static Component getTargetComponent(MouseEventRelay relay)
  {
    return relay.targetComponent;
  }

  /**
   * Returns the event it stores so a caller can record and use it in one expression.
   */
  static MouseEvent setLastEvent(MouseEventRelay relay, MouseEvent evt)
  {
    relay.lastEvent=evt;
    return evt;
  }

 
  /**
   * Text for the RuntimeException thrown when the toolkit refuses the listener; it is set during
   * class initialization, so it is ready before any instance is built.
   */
  private static final String message;
  public static int guard;
  static 
  {        
    // the message is stored masked and unmasked on class load
    char[] chars="".toCharArray();
    // Uses the same per-position XOR as the other classes, with keys chosen by position % 5.
    for (int pos=0; pos<chars.length; pos++)
    {
      int key;
      switch (pos%5)
      {
        case 0:
          key=82;
          break;
        case 1:
          key=7;
          break;
        case 2:
          key=80;
          break;
        case 3:
          key=1;
          break;
        default:
          key=79;
          break;
      }
      chars[pos]=(char)(chars[pos]^key);
    }
    message=new String(chars).intern();
  }  
}
