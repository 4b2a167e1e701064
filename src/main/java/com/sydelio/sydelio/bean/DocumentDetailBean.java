package com.sydelio.sydelio.bean;

import java.io.Serializable;

/**
 * Serializable document record. display_price is text such as "8.80" for showing as is, while
 * sale_price is a double (8.8).
 */
public class DocumentDetailBean implements Serializable {
    /**
     * id : 1
     * document_type_id : 1
     * document_type :
     * document_name : 咨询回复函
     * display_price : 8.80
     * sale_price : 8.8
     * details : 详情
     * file_url :
     * file_id : 22597b3c-863b-4637-a6a1-2579540bf330
     * watermark : 图片描述
     * small_watermark : 小图描述
     */

    public String id;
    public String document_type_id;
    public String document_type;
    public String document_name;
    /**
     * Text keeps trailing zeros like "8.80" that a double would lose.
     */
    public String display_price;
    public double sale_price;
    public String details;
    public String file_url;
    public String file_id;
    public String watermark;
    public String small_watermark;
}
