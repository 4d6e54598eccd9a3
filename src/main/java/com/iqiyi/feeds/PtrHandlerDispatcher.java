/*
 * Fans out each pull-to-refresh callback to one header handler, one load-more handler and any
 * number of extra handlers. For most events the shared PtrIndicator's direction picks at most one
 * of header or load-more, with a downward pull going to the header and an upward one to load-more;
 * refresh-begin and completion are routed by the layout's status instead. Every extra handler
 * receives every event whether or not one of the two was chosen. Handlers are attached with the
 * dispatcher's layout and indicator when registered, and attach is not overridden, so handlers
 * registered before the dispatcher is attached get null references.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public class PtrHandlerDispatcher extends PtrHandlerAdapter {

    private PtrHandler headerHandler;
    private List<PtrHandler> extraHandlers;
    private PtrHandler loadMoreHandler;

    /**
     * Set by the first onComplete and cleared by onReset, so repeated completions within one pull
     * are delivered once.
     */
    private boolean isCompleted = false;

    @Override
    public void onReset() {
        // Nothing is dispatched until the dispatcher is attached; ptrLayout is dereferenced below
        // on the same assumption.
        if (indicator == null) return;
        ModuleDebugLog.debug("PtrAbstract_Holder", "onReset");

        isCompleted = false;

        if (indicator.isMovingDown() && headerHandler != null) {
            headerHandler.onReset();
        } else if (indicator.isMovingUp() || ptrLayout.pendingAutoLoad) {
            if (loadMoreHandler != null) {
                loadMoreHandler.onReset();
            }
        }

        if (extraHandlers != null) {
            for (PtrHandler handler : extraHandlers) {
                handler.onReset();
            }
        }
    }

    public void setHeaderHandler(PtrHandler headerHandler) {
        this.headerHandler = headerHandler;
        if (this.headerHandler != null) {
            this.headerHandler.attach(ptrLayout, indicator);
        }
    }

    @Override
    public void onComplete(String msg, int delayConsume) {
        // The inherited call only forwards the message to the no-op onMessage, and it runs even
        // for a duplicate completion.
        super.onComplete(msg, delayConsume);
        if (indicator == null || isCompleted) {
            return;
        }
        ModuleDebugLog.debug("PtrAbstract_Holder", "onComplete");
        isCompleted = true;

        if (ptrLayout.getStatus() == PtrAbstractLayout.PtrStatus.PTR_STATUS_REFRESHING
                && headerHandler != null) {
            headerHandler.onComplete(msg, delayConsume);
        } else if (ptrLayout.getStatus() == PtrAbstractLayout.PtrStatus.PTR_STATUS_LOADING && loadMoreHandler != null) {
            loadMoreHandler.onComplete(msg, delayConsume);
        }

        if (extraHandlers != null) {
            for (PtrHandler handler : extraHandlers) {
                handler.onComplete(msg, delayConsume);
            }
        }
    }

    @Override
    public void onPositionChange(boolean isInTouching, PtrAbstractLayout.PtrStatus status) {
        if (indicator == null) return;
        if (indicator.isMovingDown() && headerHandler != null) {
            headerHandler.onPositionChange(isInTouching, status);
        } else if (indicator.isMovingUp() && loadMoreHandler != null) {
            loadMoreHandler.onPositionChange(isInTouching, status);
        }
        if (extraHandlers != null) {
            for (PtrHandler handler : extraHandlers) {
                handler.onPositionChange(isInTouching, status);
            }
        }
    }

    @Override
    public void onPrepare() {
        if (indicator == null) return;
        ModuleDebugLog.debug("PtrAbstract_Holder", "onPrepare");
        if (indicator.isMovingDown() && headerHandler != null) {
            headerHandler.onPrepare();
        } else if ((indicator.isMovingUp() || ptrLayout.pendingAutoLoad) && loadMoreHandler != null) {
            loadMoreHandler.onPrepare();
        }
        if (extraHandlers != null) {
            for (PtrHandler handler : extraHandlers) {
                handler.onPrepare();
            }
        }
    }

    public void setLoadMoreHandler(PtrHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
        if (this.loadMoreHandler != null) {
            this.loadMoreHandler.attach(ptrLayout, indicator);
        }
    }

    @Override
    public void onBeginRefresh() {
        if (indicator == null) return;
        ModuleDebugLog.debug("PtrAbstract_Holder", "onBeginRefresh");
        if (ptrLayout.getStatus() == PtrAbstractLayout.PtrStatus.PTR_STATUS_REFRESHING
                && headerHandler != null) {
            headerHandler.onBeginRefresh();
        } else if (ptrLayout.getStatus() == PtrAbstractLayout.PtrStatus.PTR_STATUS_LOADING && loadMoreHandler != null) {
            loadMoreHandler.onBeginRefresh();
        }
        if (extraHandlers != null) {
            for (PtrHandler handler : extraHandlers) {
                handler.onBeginRefresh();
            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same handler twice delivers each event to it
     * twice.
     */
    public void addHandler(PtrHandler ptrHandler) {
        if (extraHandlers == null) {
            extraHandlers = new ArrayList<>();
        }
        extraHandlers.add(ptrHandler);

        ptrHandler.attach(ptrLayout, indicator);
    }

    public void removeHandler(PtrHandler ptrHandler) {
        if (extraHandlers == null || ptrHandler == null) return;

        // The handler is detached even if it was never in the list.
        ptrHandler.detach();
        extraHandlers.remove(ptrHandler);
    }

    @Override
    public void onNoMoreData() {
        if (indicator == null) return;
        // Only the header is told, and only while moving down with the layout in its no-more-data
        // status; the load-more handler does not get this event here.
        if (indicator.isMovingDown() && headerHandler != null
                && ptrLayout.getStatus() == PtrAbstractLayout.PtrStatus.PTR_STATUS_NO_MORE_DATA){
            headerHandler.onNoMoreData();
        }
        if (extraHandlers != null) {
            for (PtrHandler handler : extraHandlers) {
                handler.onNoMoreData();
            }
        }
    }
}
