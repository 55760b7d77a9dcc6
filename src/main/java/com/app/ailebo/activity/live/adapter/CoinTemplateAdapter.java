/*
 * Shows recharge templates as a grid of coin count and price. When an AdapterLayoutHelper is set
 * before rows are created, each new row is sized to a column width. A tap passes the template's
 * id, coin count and price to the Observer, if set.
 */
package com.app.ailebo.activity.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ailebo.R;
import com.app.ailebo.pojo.CoinTemplateResponse;

import java.util.List;

/**
 * The recharge templates (coins for a price) in a grid; a tap hands the chosen template on.
 */
public class CoinTemplateAdapter extends RecyclerView.Adapter<CoinTemplateAdapter.Holder> {

    public interface Observer {
        void onChoose(String templateId, String coinCnt, String coinRmb);
    }

    private List<CoinTemplateResponse> list;
    private Observer observer;
    private AdapterLayoutHelper adapterLayoutHelper;

    /**
     * The list is kept by reference; a null list gives 0 rows.
     */
    public CoinTemplateAdapter(List<CoinTemplateResponse> list) {
        this.list = list;
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    public void setAdapterLayoutHelper(AdapterLayoutHelper adapterLayoutHelper) {
        this.adapterLayoutHelper = adapterLayoutHelper;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coin_template, parent, false);
        if (adapterLayoutHelper != null) {
            // Sized once per created row, not per bind. The width is (recycler width - space x
            // (columns + 1)) / columns: for example, 1080 wide, space 20 and 3 columns gives (1080
            // - 80) / 3 = 333 after integer division. If the RecyclerView has no width yet, the
            // row keeps its layout's width.
            adapterLayoutHelper.layout(view);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CoinTemplateResponse template = list.get(position);
        holder.coin.setText(template.getCoinCnt());
        // The price is prefixed with the yuan sign.
        holder.rmb.setText("￥" + template.getCoinRmb());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (observer != null) {
                    observer.onChoose(template.getId(), template.getCoinCnt(), template.getCoinRmb());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView coin;
        TextView rmb;

        Holder(View itemView) {
            super(itemView);
            coin = itemView.findViewById(R.id.coin_template_cnt);
            rmb = itemView.findViewById(R.id.coin_template_rmb);
        }
    }
}
