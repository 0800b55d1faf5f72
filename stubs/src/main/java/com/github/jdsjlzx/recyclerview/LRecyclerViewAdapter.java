// Stand-in for the LRecyclerView library (com.github.jdsjlzx): wraps the app's adapter with header
// views, footer views and the load-more footer, and reports item clicks with the inner position.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 10000;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 20000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private TextView loadMoreFooter;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** Shows the load-more footer with the given text, or removes it when text is null. */
    void setLoadMoreText(RecyclerView parent, CharSequence text) {
        boolean had = hasLoadMoreFooter();
        if (text == null) {
            if (had) {
                loadMoreFooter.setVisibility(View.GONE);
                notifyItemRemoved(getItemCount());
            }
            return;
        }
        if (loadMoreFooter == null) {
            loadMoreFooter = new TextView(parent.getContext());
            loadMoreFooter.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            loadMoreFooter.setPadding(pad, pad, pad, pad);
        }
        loadMoreFooter.setText(text);
        if (!had) {
            loadMoreFooter.setVisibility(View.VISIBLE);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    TextView getLoadMoreFooter() {
        return loadMoreFooter;
    }

    private boolean hasLoadMoreFooter() {
        return loadMoreFooter != null && loadMoreFooter.getVisibility() == View.VISIBLE;
    }

    private boolean isInner(int position) {
        return position >= headers.size() && position < headers.size() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerAdapter.getItemCount() + footers.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int inner = innerAdapter.getItemCount();
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        } else if (position < headers.size() + inner) {
            return innerAdapter.getItemViewType(position - headers.size());
        } else if (position < headers.size() + inner + footers.size()) {
            return TYPE_FOOTER + position - headers.size() - inner;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            view = headers.get(viewType - TYPE_HEADER);
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            view = footers.get(viewType - TYPE_FOOTER);
        } else if (viewType == TYPE_LOAD_MORE) {
            view = loadMoreFooter;
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (viewType == TYPE_LOAD_MORE) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        // Each header or footer holder gets its own box, and the one view moves into the newest
        // box: a holder the list still animates out keeps its (then empty) box as its child.
        FrameLayout box = new FrameLayout(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!isInner(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headers.size(), payloads);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (pos >= 0 && pos < innerAdapter.getItemCount()) {
                        onItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (pos >= 0 && pos < innerAdapter.getItemCount()) {
                        onItemLongClickListener.onItemLongClick(v, pos);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isInner(position) ? inner.getSpanSize(position - headers.size()) : grid.getSpanCount();
                }
            });
        }
    }
}
