package app.pay.ui;

import java.io.Serializable;

/**
 * 支付项目
 */
public final class PayItem implements Serializable {
  public String name;// 商品名称
  public String description;// 商品描述
  public String price;// 商品价格
  public String orderId;
  public String payMethod;// 支付方式
  public int status;// 支付状态
  public boolean enabled = true;

  /**
   * Equality and hashCode depend only on orderId (the card's contract number), the value the
   * cashiers look a card up by.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;// 如果是同一个地址,返回的是true
    }
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    PayItem other = (PayItem) obj;
    if (orderId != null) {
      return orderId.equals(other.orderId);
    } else {
      return other.orderId == null;
    }

  }

  @Override
  public int hashCode() {
    return orderId != null ? orderId.hashCode() : 0;
  }
}
