package app.binding;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Declares abstract operations for PendingFuture fields and FutureWaiter nodes. It combines
 * compare-and-set, reflection lookups on classes, fields and constructors, waiter linking and
 * thread parking, all supplied by subclasses.
 */
public abstract class UnsafeAccessor
{
     /**
      * These three calls each return a boolean result for a compare-and-set on target.
      */
     public abstract boolean compareAndSetState(futures.PendingFuture target, futures.FutureWaiter expected, futures.FutureWaiter newValue);

     public abstract boolean compareAndSetItem(futures.PendingFuture target, Object expected, Object newValue);

     public abstract boolean compareAndSetNext(futures.PendingFuture target, futures.FutureListener expected, futures.FutureListener newValue);

     /**
      * The class-inspection operations take a Class and return a flag, a Method, a Constructor or
      * component names.
      */
     public abstract boolean isAnonymous(Class type);

     public abstract Method findFieldMethod(Class owner, Field field);

     public abstract Constructor findConstructor(Class type);

     public abstract String[] getRecordComponents(Class type);

     public abstract void linkNodes(futures.FutureWaiter target, futures.FutureWaiter newValue);

     public abstract void parkWaiter(futures.FutureWaiter target, Thread thread);
}
