/*
 * When run, sets the owning ServiceLocator's loading state to false.
 */
package seldanor;

class FlagRunnable implements Runnable {
    
    final ServiceLocator owner; 
    
    FlagRunnable(ServiceLocator owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.setLoading(false);
    }
    
}
