/*
 * After any method in the DAO package returns normally, this aspect checks whether the method name
 * starts with insert, update or delete. For those methods it joins the arguments into
 * comma-separated text and adds a label chosen from the declaring class's simple name. It then
 * sends the result to the shared debug logger under the lib_database tag. Methods that throw are
 * not logged, because the advice runs only after a normal return.
 */
package com.ys.db.aop;

import com.ys.lib_log.LogPrintNew;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class LogPoint {
    private static final LogPoint ajc$perSingletonInstance = new LogPoint();

    /**
     * The one instance of this singleton aspect, through which the DAOs report their join points.
     */
    public static LogPoint aspectOf() {
        return ajc$perSingletonInstance;
    }

    /**
     * Logs the arguments of every insert, update or delete method executed in the DAO package.
     */
    @AfterReturning("execution(* com.ys.db.dao..*(..))")
    public void afterOp(JoinPoint point) {
        MethodSignature signature = ((MethodSignature)point.getSignature());
        String className = signature.getDeclaringType().getSimpleName();
        String methodName = signature.getName();
        if (methodName.startsWith("insert") || methodName.startsWith("update") || methodName.startsWith("delete")) {
            Object[] args = point.getArgs();
            String argText = "";
            Object[] argArray = args;
            int length = args.length;

            for(int i = 0; i < length; ++i) {
                Object arg = argArray[i];
                if (arg == null)
                    argText = argText + "null";
                else
                    argText = argText + arg;

                // Every argument is followed by a comma, including the last one, so the arguments
                // (5, null) give "5,null," and a call with no arguments gives empty text.
                argText = argText + ",";
            }

            String prefix;
            // The checks run in this order and the first substring match wins, so a class named
            // OrderSlotDao gets the Order label, and a name that matches none of them gets the
            // fallback label.
            if (className.contains("Order"))
                prefix = "订单操作:";
            else if (className.contains("Slot"))
                prefix = "货道操作:";
            else if (className.contains("Discount"))
                prefix = "折扣操作:";
            else if (className.contains("Commodity"))
                prefix = "商品操作:";
            else if (className.contains("Hardware"))
                prefix = "硬件能力操作:";
            else if (className.contains("Software"))
                prefix = "软件能力操作:";
            else if (className.contains("Transaction"))
                prefix = "事务操作:";
            else
                prefix = "未知操作:";

            // A failure in the logger is printed rather than rethrown, so the logging does not
            // break the DAO call that has already completed.
            try {
                LogPrintNew.getInstance().LoggerDebug("lib_database", className, methodName, prefix + argText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
