/*
 * Pairs classes with shared instances when a is called. a receives a com.google.b.c.a.b_2 and
 * makes 141 calls to its a method, each with a Class literal and a static instance field of
 * another class in this package. The instance given for a class is the one whose c casts its value
 * to that class, as with km.class and gb.aPW, or kn.class and gc.aPX. gm holds no state besides
 * aJW, so a can be called on any b_2 and does the same work each time.
 */
package com.google.android.gms.internal.c;

public final class gm implements com.google.b.c.a.a_2 {
   /**
    * Typed as the interface rather than gm, and the private constructor makes it the only instance
    * of gm.
    */
   public static final com.google.b.c.a.a_2 aJW = new gm();

   /**
    * To add a pairing, add one config.a line naming the class and the instance whose c casts its
    * value to that class. For example, gb.c casts to km, so a value of any other class would fail
    * there with ClassCastException.
    */
   @Override
   public final void a(com.google.b.c.a.b_2 config) {
      config.a(ih.class, dt.aOQ);
      // km.class goes with gb.aPW because gb.c reads km getters after its cast and makes fourteen
      // context.a calls for each value.
      config.a(km.class, gb.aPW);
      config.a(ii.class, du.aOR);
      config.a(im.class, dw.aOT);
      config.a(ik.class, dv.aOS);
      config.a(il.class, dx.aOU);
      config.a(hg.class, cv.aOr);
      config.a(hf.class, cu.aOq);
      config.a(hv.class, dm.aOJ);
      config.a(kf.class, ft.aPO);
      config.a(he.class, ct.aOp);
      config.a(hd.class, cs.aOo);
      config.a(iv.class, ej.aPf);
      config.a(lg.class, dg.aOD);
      config.a(hs.class, dj.aOG);
      config.a(hp.class, df.aOC);
      config.a(iw.class, ek.aPg);
      config.a(kc.class, fq.aPL);
      config.a(kd.class, fr.aPM);
      config.a(kb.class, fp.aPK);
      config.a(iq.class, ed.aPa);
      config.a(lf.class, cb.aNY);
      config.a(ir.class, ee.aPb);
      config.a(je.class, es.aPo);
      config.a(jh.class, ev.aPr);
      config.a(jg.class, eu.aPq);
      config.a(jf.class, et.aPp);
      config.a(jr.class, fe.aPA);
      config.a(js.class, ff.aPB);
      config.a(ju.class, fi.aPD);
      config.a(jt.class, fh.aPC);
      config.a(ip.class, ec.aOZ);
      config.a(jv.class, fj.aPE);
      config.a(jw.class, fk.aPF);
      config.a(jx.class, fl.aPG);
      config.a(jy.class, fm.aPH);
      config.a(ka.class, fn.aPI);
      config.a(jz.class, fo.aPJ);
      config.a(jq.class, fa.aPw);
      config.a(ic.class, dr.aOO);
      config.a(jo.class, fc.aPy);
      config.a(jn.class, fb.aPx);
      config.a(jp.class, fd.aPz);
      config.a(ke.class, fs.aPN);
      // ks.class pairs with gi.aQc, whose descriptors are "sourceLanguage" numbered 1 and
      // "targetLanguage" numbered 2.
      config.a(ks.class, gi.aQc);
      config.a(gs.class, ch.aOd);
      config.a(gq.class, cf.aOb);
      config.a(gp.class, ce.aOa);
      config.a(gr.class, cg.aOc);
      config.a(gu.class, cj.aOf);
      config.a(gt.class, ci.aOe);
      config.a(gv.class, ck.aOg);
      config.a(gw.class, cl.aOh);
      config.a(gx.class, cm.aOi);
      config.a(gy.class, cn_2.aOj);
      config.a(gz.class, co.aOk);
      config.a(as.class, bx.aNU);
      config.a(au.class, bz.aNW);
      config.a(at.class, by.aNV);
      config.a(ia.class, dp.aOM);
      config.a(hh.class, cw.aOs);
      config.a(s.class, aw.aNu);
      config.a(r.class, ax.aNv);
      config.a(hn.class, dc.aOy);
      config.a(u.class, ay.aNw);
      config.a(t.class, az.aNx);
      config.a(aa.class, bf.aNC);
      config.a(z.class, bg.aND);
      config.a(w.class, ba.aNy);
      config.a(v.class, bb.aNz);
      config.a(ah.class, bl.aNI);
      config.a(ag.class, bm.aNJ);
      config.a(al.class, bp.aNM);
      config.a(ak.class, bq.aNN);
      config.a(ar.class, bv.aNS);
      config.a(aq.class, bw.aNT);
      config.a(an.class, br.aNO);
      config.a(am.class, bs.aNP);
      config.a(ap.class, bt.aNQ);
      config.a(ao.class, bu.aNR);
      config.a(la.class, fw.aPR);
      config.a(kt.class, cx.aOt);
      config.a(kx.class, eb.aOY);
      config.a(kw.class, ea.aOX);
      config.a(ku.class, dh.aOE);
      config.a(kz.class, fv.aPQ);
      config.a(ky.class, fu.aPP);
      config.a(lb.class, fx.aPS);
      config.a(kv.class, dn.aOK);
      // le, ld and lc pair with gk, gl and gj, and each of these casts its value to the matching
      // class in c.
      config.a(le.class, gk.aQe);
      config.a(ld.class, gl.aQf);
      config.a(lc.class, gj.aQd);
      config.a(kg.class, fy.aPT);
      config.a(hz.class, do_.aOL);
      config.a(id.class, ds.aOP);
      config.a(go.class, cc.aNZ);
      config.a(ht.class, dk.aOH);
      config.a(ib.class, dq.aON);
      config.a(ho.class, dd.aOz);
      config.a(hk.class, cz.aOv);
      config.a(hl.class, da.aOw);
      config.a(hj.class, cy.aOu);
      config.a(hm.class, db.aOx);
      config.a(io.class, dz.aOW);
      config.a(in.class, dy.aOV);
      config.a(q.class, av.aNt);
      // kp, kr and kq pair with ge, gg and gf, and all three of those classes number "language" as
      // 1.
      config.a(kp.class, ge.aPZ);
      config.a(kr.class, gg.aQb);
      config.a(kq.class, gf.aQa);
      config.a(gn.class, ca.aNX);
      config.a(hc.class, cr.aOn);
      config.a(hb.class, cq.aOm);
      config.a(ha.class, cp.aOl);
      config.a(is.class, eg.aPc);
      config.a(iu.class, ei.aPe);
      config.a(it.class, eh.aPd);
      config.a(y.class, bd.aNA);
      config.a(x.class, be.aNB);
      config.a(ix.class, el.aPh);
      config.a(ja.class, eo.aPk);
      config.a(iy.class, em.aPi);
      config.a(iz.class, en.aPj);
      config.a(ad.class, bh.aNE);
      config.a(ac.class, bi.aNF);
      config.a(ki.class, ga.aPV);
      config.a(kh.class, fz.aPU);
      // kn and ko pair with gc and gd, whose c methods cast to kn and ko.
      config.a(kn.class, gc.aPX);
      config.a(ko.class, gd.aPY);
      config.a(ji.class, ew.aPs);
      config.a(jm.class, ez.aPv);
      config.a(jj.class, ex.aPt);
      config.a(jl.class, ey.aPu);
      config.a(aj.class, bn.aNK);
      config.a(ai.class, bo.aNL);
      config.a(hu.class, dl.aOI);
      config.a(hq.class, di.aOF);
      config.a(jb.class, ep.aPl);
      config.a(jd.class, er.aPn);
      config.a(jc.class, eq.aPm);
      config.a(af.class, bj.aNG);
      config.a(ae.class, bk.aNH);
   }

   /**
    * Private, so aJW is the only gm.
    */
   private gm() {
      super();
   }
}
