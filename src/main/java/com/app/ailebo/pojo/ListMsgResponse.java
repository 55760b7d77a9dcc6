/*
 * A pair of text fields: msgTemplateId and its content.
 */
package com.app.ailebo.pojo;

import lombok.Data;

@Data
public class ListMsgResponse {
    private String msgTemplateId;
    private String content;
}
