/*
 * Shows a product message as a card with the product image, its title and a price line written as
 * "¥ " followed by the price. A tap opens ProductActivity with the product and order ids from the
 * message bean. The conversation-list summary prefixes the title with "[产品]".
 */
package com.sydelio.sydelio.rong.all.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sydelio.sydelio.R;
import com.sydelio.sydelio.bean.msg.ProductMsgBean;
import com.sydelio.sydelio.rong.all.activity.ProductActivity;
import com.sydelio.sydelio.rong.all.msg.ProductMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 产品消息：图片、名称、价格；点击查看产品详情
 */
@ProviderTag(messageContent = ProductMessage.class)
public class ProductItemProvider extends IContainerItemProvider.MessageProvider<ProductMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.item_rc_card_message, group, false);
    }

    @Override
    public void bindView(View v, int position, ProductMessage content, UIMessage message) {
        ProductMsgBean bean = content.getBean();
        ((TextView) v.findViewById(R.id.tv_title)).setText(bean.title);
        ((TextView) v.findViewById(R.id.tv_content)).setText("¥ " + bean.price);
        // The image is loaded with Glide using the row view's context.
        Glide.with(v.getContext()).load(bean.imgUrl).into((ImageView) v.findViewById(R.id.iv_img));
    }

    @Override
    public Spannable getContentSummary(ProductMessage data) {
        return new SpannableString("[产品]" + data.getBean().title);
    }

    @Override
    public void onItemClick(View view, int position, ProductMessage content, UIMessage message) {
        // Both ids come from the same bean. The view's context is cast to Activity, as
        // ProductActivity.startActivity requires one.
        ProductActivity.startActivity((Activity) view.getContext(), content.getBean().productId, content.getBean().orderId);
    }
}
