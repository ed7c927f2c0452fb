/*
 * Mirrors the nesting of an Adyen payment response: a message header, plus a payment response
 * whose receipts each hold output content made of text lines. Field names keep the message's
 * capitalised keys as they stand.
 */
package cn.valririo.www.vo.adyen;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class AdyenOrderPayResDTO  implements Serializable {
  private static final long serialVersionUID=5353183084012848106L;

  private MessageHeaderDTO MessageHeader;
  private PaymentResponseDTO PaymentResponse;

  @Setter
  @Getter
  public static class MessageHeaderDTO {
    private String ProtocolVersion;
    private String MessageCategory;
    private String MessageClass;
    private String MessageType;
    private String ServiceID;
    private String SaleID;
    private String POIID;
  }

  @Setter
  @Getter
  public static class PaymentResponseDTO {
    private List<PaymentReceiptDTO> PaymentReceipt;

    @Setter
    @Getter
    public static class PaymentReceiptDTO {
      private String DocumentQualifier;
      /**
       * The Lombok getter is turned off so that the hand-written isRequiredSignatureFlag is the
       * only reader, and it returns the boxed Boolean, which can be null.
       */
      @Getter(AccessLevel.NONE)
      private Boolean RequiredSignatureFlag;
      private OutputContentDTO OutputContent;

      public Boolean isRequiredSignatureFlag() {
        return RequiredSignatureFlag;
      }

      @Setter
      @Getter
      public static class OutputContentDTO {
        private String OutputFormat;
        private List<OutputTextDTO> OutputText;

        @Setter
        @Getter
        public static class OutputTextDTO {
          private String CharacterStyle;
          /**
           * Same pattern as RequiredSignatureFlag: isEndOfLineFlag returns the raw Boolean, which
           * may be null.
           */
          @Getter(AccessLevel.NONE)
          private Boolean EndOfLineFlag;
          private String Text;

          public Boolean isEndOfLineFlag() {
            return EndOfLineFlag;
          }

        }
      }
    }
  }
}
